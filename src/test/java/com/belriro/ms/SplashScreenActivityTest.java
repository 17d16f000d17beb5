/*
 * Runs the launcher path: the splash is built with media that Robolectric reports as playable. The
 * test waits in real time for the splash to start its next activity, then builds that menu from
 * the same intent. It checks the menu's four buttons are drawn and its ad holder has an AdView
 * first.
 */
package com.belriro.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as the launcher does: the splash, then the main menu it opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashOpensTheMainMenu() throws Exception {
        // Robolectric's media player needs info for each data source; here every source lasts 60
        // 000 ms and is ready with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        Intent next = null;
        // Polls with real sleeps, up to 50 times 100 ms apart, not with the looper clock. If
        // nothing starts within 5 s, next stays null and the next line fails with a
        // NullPointerException.
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MagicSquareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The menu is built from the very intent the splash sent, as the launcher flow would
        // deliver it.
        MagicSquareActivity menu = Robolectric.buildActivity(MagicSquareActivity.class, next).setup().get();
        for (int id : new int[] {R.id.btnNewGame, R.id.btnScores, R.id.btnOptions, R.id.btnHelp}) {
            ImageView button = menu.findViewById(id);
            // Each button must be both on screen and given an image; a button that is shown but
            // has no drawable fails.
            assertTrue(button.isShown() && button.getDrawable() != null);
        }
        LinearLayout adHolder = menu.findViewById(R.id.adHolder);
        assertTrue(adHolder.getChildAt(0) instanceof AdView);
    }
}
