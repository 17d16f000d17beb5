/*
 * Tests of the menu Activity. They cover the Intent each of its four buttons starts, the theme
 * across pause, stop, restart and destroy, the missing theme when sound is off, and an ad's opened
 * screen being recorded on the Parse server. The theme is one MediaPlayer for the whole process,
 * read through AppDriver.theme(), so a test that needs it absent destroys it first.
 */
package com.belriro.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.LinearLayout;

import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.SoundManager;
import com.google.ads.AdView;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagicSquareActivityTest {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MagicSquareActivity menu = AppDriver.menu();
        int[] buttons = {R.id.btnNewGame, R.id.btnScores, R.id.btnOptions, R.id.btnHelp};
        Class<?>[] screens = {PlayActivity.class, ScoresActivity.class, OptionsActivity.class, HelpActivity1.class};
        // getNextStartedActivity removes each Intent it returns, so each click is checked against
        // only its own screen.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void themeLoopsWhileSoundIsOnAndPausesWhenTheAppLeaves() throws Exception {
        AppDriver.saveOptions("3x3", "Normal", true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<MagicSquareActivity> controller = Robolectric.buildActivity(MagicSquareActivity.class).setup();
        MediaPlayer theme = AppDriver.theme();
        assertTrue(theme.isLooping());
        assertEquals(State.STARTED, shadowOf(theme).getState());

        // Leaving the menu for the background pauses the theme, and coming back starts it again.
        controller.pause().stop();
        assertEquals(State.PAUSED, shadowOf(theme).getState());
        controller.restart().resume();
        assertEquals(State.STARTED, shadowOf(theme).getState());

        // A screen of the menu's own keeps the theme playing.
        controller.get().findViewById(R.id.btnHelp).performClick();
        // The menu's stop follows a tap on its own Help button, so the theme must keep playing.
        controller.pause().stop();
        assertEquals(State.STARTED, shadowOf(theme).getState());

        // Destroying the menu leaves SoundManager with no theme.
        controller.destroy();
        assertNull(AppDriver.theme());
    }

    @Test
    public void noThemeWhileSoundIsOff() throws Exception {
        SoundManager.destroy(); // the theme is one for the whole process
        AppDriver.saveOptions("3x3", "Normal", false);
        AppDriver.menu();
        assertNull(AppDriver.theme());
    }

    @Test
    public void anAdOpeningItsScreenIsRecordedUnderTheActivity() throws Exception {
        MagicSquareActivity menu = AppDriver.menu();
        LinearLayout adHolder = menu.findViewById(R.id.adHolder);
        // This calls the menu's ad callback directly, as the ad view would when its ad opens a
        // screen.
        menu.onPresentScreen((AdView) adHolder.getChildAt(0));
        List<String> clicked = new ArrayList<>();
        // Each row under the ad class stores, in its activity column, the class name of the
        // Activity that showed the ad.
        for (ParseObject row : AppDriver.serverRows(HighScoresManager.tableNameAd)) {
            clicked.add(row.getString("activity"));
        }
        assertEquals(List.of(MagicSquareActivity.class.getName()), clicked);
    }
}
