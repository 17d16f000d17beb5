/*
 * Tests of a game opened through New Game. They check board size from the saved order, fixed cells
 * and the shown magic sum by difficulty, and a clock that runs but stops once the game is left.
 * They also check that two tapped numbers swap and what follows a solved 3x3. A win above the
 * stored best asks for a name, stores the score on the device and on the Parse server, then offers
 * sharing. A win below a stored best shows the lost panel, whose Try again deals a new board in
 * the same Activity.
 */
package com.belriro.ms;

import static com.belriro.ms.AppDriver.cells;
import static com.belriro.ms.AppDriver.number;
import static com.belriro.ms.AppDriver.settle;
import static com.belriro.ms.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.PlayerData;
import com.belriro.ms.model.ScoreData;
import com.belriro.ms.model.StoreScoreData;
import com.belriro.ms.model.UserId;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /** New Game from the menu, then the first tick of the stopwatch. */
    private PlayActivity newGame() throws Exception {
        PlayActivity play = AppDriver.open(AppDriver.menu(), R.id.btnNewGame, PlayActivity.class);
        // settle(0) does not move the looper clock, so the first tick depends on 1.1 s of real
        // time passing. The clock then shows at least 00:01.
        Thread.sleep(1100);
        settle(0);
        return play;
    }

    private static String text(View holder, int id) {
        return ((TextView) holder.findViewById(id)).getText().toString();
    }

    @Test
    public void boardShowsOrderFixedCellsSumAndTimeAndSwapsTappedNumbers() throws Exception {
        AppDriver.saveOptions("5x5", "Nightmare", true);
        PlayActivity play = newGame();

        List<ViewGroup> cells = cells(play);
        assertEquals(25, cells.size());
        AppDriver.assertOnScreen(cells);
        View banner = play.findViewById(R.id.adHolder);
        // The ad holder is 50 dp tall. For example, that is 50 px at density 1 and 75 px at
        // density 1.5.
        assertEquals(Math.round(50 * banner.getResources().getDisplayMetrics().density), banner.getHeight());
        int total = 0;
        List<ViewGroup> free = new ArrayList<>();
        for (ViewGroup cell : cells) {
            total += number(cell);
            if (cell.getChildAt(0).isClickable()) {
                free.add(cell);
            }
        }
        // On 5x5, Nightmare leaves 4 fixed cells; the other 21 have clickable images.
        assertEquals(25 - 4, free.size());
        int sum = Integer.parseInt(text(play.getWindow().getDecorView(), R.id.txtSum));
        // Each row adds up to the magic sum, so the whole board totals the order times the sum.
        // For example, 1..25 gives 325, which is 5 x 65.
        assertEquals(5 * sum, total);
        String time = text(play.getWindow().getDecorView(), R.id.txtTime);
        assertTrue(time, time.matches("00:0[1-9]"));

        ViewGroup first = free.get(0);
        ViewGroup second = free.get(1);
        int a = number(first);
        int b = number(second);
        // The first tap selects a cell and the second swaps the two numbers.
        tap(first);
        tap(second);
        assertEquals(b, number(first));
        assertEquals(a, number(second));
    }

    @Test
    public void leavingTheGameStopsTheClock() throws Exception {
        AppDriver.saveOptions("3x3", "Normal", true);
        ActivityController<PlayActivity> game = Robolectric.buildActivity(PlayActivity.class).setup();
        // The game is left by Back and then fully torn down. Its time text must not change after a
        // further second of real time and a looper run.
        game.get().onBackPressed();
        game.pause().stop().destroy();
        TextView time = game.get().findViewById(R.id.txtTime);
        String shown = time.getText().toString();
        Thread.sleep(1100);
        settle(0);
        assertEquals(shown, time.getText().toString());
    }

    @Test
    public void hellHidesTheSum() throws Exception {
        AppDriver.saveOptions("4x4", "Hell", true);
        PlayActivity play = newGame();
        assertEquals(16, cells(play).size());
        assertEquals("?", text(play.getWindow().getDecorView(), R.id.txtSum));
    }

    @Test
    public void winWithANameSavesTheScoreAndShowsTheSharePanel() throws Exception {
        AppDriver.saveOptions("3x3", "Normal", true);
        PlayActivity play = newGame();
        AppDriver.solve3x3(play);
        // 6.5 s of looper time lets the end-of-game sequence finish before the panel is checked.
        settle(6500);

        View win = play.findViewById(R.id.includeGameWin);
        assertEquals(View.VISIBLE, win.getVisibility());
        EditText name = win.findViewById(R.id.txtPlayerName);
        // An empty name is refused with a toast, and the win panel stays open.
        name.setText("");
        win.findViewById(R.id.textView5).performClick();
        assertEquals("Name is missing", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, win.getVisibility());

        name.setText("Ann");
        // With a name given, the score is kept on the device and uploaded, and settle(0) runs the
        // server's answer.
        win.findViewById(R.id.textView5).performClick();
        settle(0);
        View share = play.findViewById(R.id.includeShare);
        assertEquals(View.GONE, win.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        String points = text(share, R.id.textView3);
        assertTrue(Integer.parseInt(points) > 0);
        assertEquals("Ann", OptionsData.getInstance().getPlayerName());

        // The score is reloaded from storage to show that it was written, not just held in memory.
        StoreScoreData.getInstance().load(RuntimeEnvironment.getApplication());
        assertEquals(points, ScoreData.getInstance().getUserHighScore());
        assertEquals("Ann", ScoreData.getInstance().getUserHighScoreName());

        List<ParseObject> rows = AppDriver.serverRows(HighScoresManager.tableName);
        assertEquals(1, rows.size());
        assertEquals("Ann", rows.get(0).getString(HighScoresManager.KEY_NAME));
        assertEquals(Integer.parseInt(points), rows.get(0).getInt(HighScoresManager.KEY_SCORE));
        // The new server row's id becomes the stored user id.
        assertEquals(rows.get(0).getObjectId(), UserId.getInstance().getUserId());

        // The share panel starts ShareOnFacebookActivity, carrying the points as its POINTS extra.
        share.findViewById(R.id.textView4).performClick();
        Intent facebook = shadowOf(play).getNextStartedActivity();
        assertEquals(ShareOnFacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals(points, facebook.getStringExtra(ShareOnFacebookActivity.POINTS));

        // The share panel's other button closes the game.
        share.findViewById(R.id.textView5).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void lowerScoreShowsTheLostPanelAndTryAgainDealsANewBoard() throws Exception {
        AppDriver.saveOptions("3x3", "Normal", true);
        StoreScoreData.getInstance().load(RuntimeEnvironment.getApplication());
        // A stored best of 5000 under Bo makes the coming win a lower score.
        PlayerData best = new PlayerData();
        best.setPlayerName("Bo");
        best.setPlayerScore(5000);
        ScoreData.getInstance().updateUserScore(best);
        StoreScoreData.getInstance().save();

        PlayActivity play = newGame();
        // This keeps the first cell view, to prove that Try again builds new views.
        ViewGroup firstCell = cells(play).get(0);
        AppDriver.solve3x3(play);
        settle(6500);

        View lost = play.findViewById(R.id.includeGameLost);
        assertEquals(View.VISIBLE, lost.getVisibility());
        // The lost panel shows the stored best next to the player's lower score.
        assertEquals("5000", text(lost, R.id.textView3));
        assertTrue(Integer.parseInt(text(lost, R.id.textViewYourScoreValue)) < 5000);

        lost.findViewById(R.id.textView4).performClick();
        settle(0);
        // After Try again, both the lost panel and the curtain are gone.
        assertEquals(View.GONE, lost.getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.curtainAnim).getVisibility());
        List<ViewGroup> cells = cells(play);
        assertEquals(9, cells.size());
        assertNotSame(firstCell, cells.get(0));
        int fixed = 0;
        for (ViewGroup cell : cells) {
            fixed += cell.getChildAt(0).isClickable() ? 0 : 1;
        }
        // A 3x3 board on Normal has 3 fixed cells, and the game stays open.
        assertEquals(3, fixed);
        assertFalse(play.isFinishing());
    }
}
