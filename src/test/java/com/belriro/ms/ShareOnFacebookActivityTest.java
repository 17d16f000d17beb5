/*
 * Drives the share-to-Facebook screen under Robolectric and checks it by what it leaves behind.
 * The sign-in shows up as a token and an expiry saved in the facebook-credentials preferences.
 * Each story posted shows up as one log entry under the tag onComplete. Every test first goes
 * through open, which builds and fully sets up the screen from an intent like the share panel's,
 * so the buttons exist before a click.
 */
package com.belriro.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareOnFacebookActivityTest {

    /**
     * Robolectric's application, used both to build the intents and to read the same preferences
     * the screen writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The screen as the share panel of a won game opens it. */
    private ShareOnFacebookActivity open(String points) {
        Intent intent = new Intent(context, ShareOnFacebookActivity.class);
        // Every test passes the same image extra, so only the points extra differs between cases.
        intent.putExtra("facebookImage", "https://play.google.com/store/apps/details?id=com.belriro.ms&hl=en");
        // With null the points extra is left out altogether, which is the case the invitation
        // story covers.
        if (points != null) {
            intent.putExtra(ShareOnFacebookActivity.POINTS, points);
        }
        // setup runs create, start and resume, so the layout and its buttons are in place when the
        // test clicks.
        return Robolectric.buildActivity(ShareOnFacebookActivity.class, intent).setup().get();
    }

    private SharedPreferences credentials() {
        // The tests read this private file directly to tell whether a sign-in was stored, and
        // which token.
        return context.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE);
    }

    private static List<ShadowLog.LogItem> posted() {
        // Robolectric resets the shadow log between tests, so the list holds only posts made in
        // the current test.
        return ShadowLog.getLogsForTag("onComplete");
    }

    @Test
    public void shareSignsInOnceAndPostsTheStoryWithThePoints() {
        ShareOnFacebookActivity share = open("120");
        share.findViewById(R.id.FacebookShareButton).performClick();
        assertTrue(share.isFinishing());
        String token = credentials().getString("access_token", null);
        assertNotNull(token);
        // The expiry is stored as wall-clock milliseconds, so right after signing in it must lie
        // in the future.
        assertTrue(credentials().getLong("expires_in", 0) > System.currentTimeMillis());
        assertEquals(1, posted().size());
        assertTrue(posted().get(0).msg.contains("name=I just high scored with 120 points!"));

        // A second screen must reuse the saved session. The token stays the same, so no second
        // sign-in took place, yet a second story is still posted.
        ShareOnFacebookActivity again = open("120");
        again.findViewById(R.id.FacebookShareButton).performClick();
        assertTrue(again.isFinishing());
        assertEquals(token, credentials().getString("access_token", null));
        assertEquals(2, posted().size());
    }

    @Test
    public void withoutPointsTheStoryInvitesToTheGame() {
        open(null).findViewById(R.id.FacebookShareButton).performClick();
        assertTrue(posted().get(0).msg.contains("name=Cool new game! Test your skills with numbers!"));
    }

    @Test
    public void dontShareClosesWithoutPosting() {
        ShareOnFacebookActivity share = open("120");
        // The other button closes the screen with nothing posted and no token saved, as the two
        // checks below require.
        share.findViewById(R.id.FacebookShareNotButton).performClick();
        assertTrue(share.isFinishing());
        assertTrue(posted().isEmpty());
        assertFalse(credentials().contains("access_token"));
    }

    @Test
    public void jsonKeepsTheKeysInTheGivenOrder() {
        ShareOnFacebookActivity share = open(null);
        // Values are given as JSON text and put in unquoted, so an object, an array and a quoted
        // string keep their form. The keys come out in argument order, b before a.
        assertEquals("{\"b\":{\"x\":1},\"a\":[2]}", share.jsonToStringOrdered("b", "{\"x\":1}", "a", "[2]"));
        assertEquals("{\"k\":\"v\"}", share.jsonToStringOrdered("k", "\"v\""));
    }
}
