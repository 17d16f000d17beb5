/*
 * Tests of the high-score screen against the Parse server, which is emptied before each test.
 * Scores are uploaded through HighScoresManager as a won game does. The screen must list the
 * server's top ten in descending order with names upper-cased, colour the player's own row, and
 * add a YOUR SCORE row. Until the server answers, it shows the list stored on the device. Further
 * tests cover picking another order from the title and uploading a higher local best only when the
 * device already has a user id.
 */
package com.belriro.ms;

import static com.belriro.ms.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.PlayerData;
import com.belriro.ms.model.ScoreData;
import com.belriro.ms.model.StoreScoreData;
import com.belriro.ms.model.UserId;
import com.parse.ParseObject;
import com.parse.ServerReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

    @Before
    public void emptyServer() {
        // Clearing the server's rows means each test counts only its own uploads.
        ServerReset.clear();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sends a score the way a won game does, from a device with its own stored id (or none yet). */
    private static void upload(String userId, String name, int score) throws InterruptedException {
        // A null id makes the upload create a new row. The new row's id is then stored as this
        // device's id, as the last test relies on.
        UserId.getInstance().saveUserId(userId);
        new HighScoresManager(RuntimeEnvironment.getApplication())
                .updateScore(name, Integer.toString(score), "Normal", "3x3", "00:30", 4);
        settle(0);
    }

    private static void storeLocal(List<PlayerData> list, String myName, int myScore) throws Exception {
        PlayerData me = new PlayerData();
        me.setPlayerName(myName);
        me.setPlayerScore(myScore);
        // The local list and best are written to storage, so the Scores screen reads them on
        // create.
        ScoreData.getInstance().updateScoreList(list);
        ScoreData.getInstance().updateUserScore(me);
        StoreScoreData.getInstance().save();
    }

    @Test
    public void showsTheServersTopTenWithTheOwnRowHighlighted() throws Exception {
        MagicSquareActivity menu = AppDriver.menu();
        // Eleven players upload scores from 100 to 1100. Me uploads last with 650, so Me's row id
        // is the stored one.
        for (int i = 1; i <= 11; i++) {
            upload(null, "P" + i, 100 * i);
        }
        upload(null, "Me", 650);

        ScoresActivity scores = AppDriver.open(menu, R.id.btnScores, ScoresActivity.class);
        settle(0);
        ViewGroup list = scores.findViewById(R.id.scoresList);
        // Ten ranked rows are followed by two more, and the last of them, at index 11, shows the
        // player's own score.
        assertEquals(12, list.getChildCount());
        // P1 and P2, at 100 and 200, fall out of the top ten, and Me at 650 ranks sixth, at index
        // 5.
        int[] expected = {1100, 1000, 900, 800, 700, 650, 600, 500, 400, 300};
        int highlight = scores.getResources().getColor(R.color.custom_color_blue_shadow);
        for (int i = 0; i < 10; i++) {
            View row = list.getChildAt(i);
            assertEquals((i + 1) + ".", text(row, R.id.scorePlace));
            assertEquals(Integer.toString(expected[i]), text(row, R.id.scorePoints));
            TextView name = row.findViewById(R.id.scoreName);
            assertEquals(i == 5 ? "ME" : "P" + expected[i] / 100, name.getText().toString());
            // Only the row whose id matches the stored user id is coloured.
            assertEquals(i == 5 ? highlight : Color.WHITE, name.getCurrentTextColor());
        }
        assertEquals("YOUR SCORE: 650", text(list.getChildAt(11), R.id.scoreName));
        assertEquals(View.GONE, scores.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void storedListShowsUntilTheEmptyServerAnswersThenTheStoredScore() throws Exception {
        MagicSquareActivity menu = AppDriver.menu();
        storeLocal(Arrays.asList(AppDriver.player("Cy", "300"), AppDriver.player("Di", "700")), "Me", 450);
        menu.findViewById(R.id.btnScores).performClick();
        ActivityController<ScoresActivity> controller =
                Robolectric.buildActivity(ScoresActivity.class, shadowOf(menu).getNextStartedActivity()).create();
        ScoresActivity scores = controller.get();
        ViewGroup list = scores.findViewById(R.id.scoresList);
        // The stored players are shown highest first, so Di at 700 comes before Cy at 300.
        assertEquals(2, list.getChildCount());
        assertEquals("1.", text(list.getChildAt(0), R.id.scorePlace));
        assertEquals("DI", text(list.getChildAt(0), R.id.scoreName));
        assertEquals("700", text(list.getChildAt(0), R.id.scorePoints));
        assertEquals("CY", text(list.getChildAt(1), R.id.scoreName));
        assertEquals(View.VISIBLE, scores.findViewById(R.id.progressBar1).getVisibility());

        // The server has no rows: the stored list now mirrors it, and the stored score stays.
        controller.start().resume();
        settle(0);
        assertEquals(2, list.getChildCount());
        assertEquals("YOUR SCORE: 450", text(list.getChildAt(1), R.id.scoreName));
        // The empty server answer replaces the stored list, while the stored best of 450 is still
        // shown.
        assertTrue(ScoreData.getInstance().getScoreData().isEmpty());
        assertEquals(View.GONE, scores.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.GONE, scores.findViewById(R.id.progressTextView).getVisibility());
    }

    @Test
    public void pickingAnOrderStoresItAndRebuildsTheList() throws Exception {
        MagicSquareActivity menu = AppDriver.menu();
        upload(null, "Cy", 300);
        ScoresActivity scores = AppDriver.open(menu, R.id.btnScores, ScoresActivity.class);
        settle(0);
        View firstRow = ((ViewGroup) scores.findViewById(R.id.scoresList)).getChildAt(0);

        // Tapping the title opens the order picker, and row 2 is 5x5.
        scores.findViewById(R.id.title).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        settle(0);
        assertEquals("5x5", ScoreData.getInstance().getOrder());
        ViewGroup list = scores.findViewById(R.id.scoresList);
        // The list is rebuilt with new row views, and Cy's row still comes first.
        assertNotSame(firstRow, list.getChildAt(0));
        assertEquals("CY", text(list.getChildAt(0), R.id.scoreName));
    }

    @Test
    public void aHigherLocalBestIsUploadedOnlyForAKnownUser() throws Exception {
        MagicSquareActivity menu = AppDriver.menu();
        // With no stored user id, a local best of 900 is not uploaded.
        storeLocal(new ArrayList<>(), "Me", 900);
        AppDriver.open(menu, R.id.btnScores, ScoresActivity.class);
        settle(0);
        assertTrue(AppDriver.serverRows(HighScoresManager.tableName).isEmpty());

        // An upload with no id creates a row for Me at 300 and stores its id. The local best is
        // then set back to 900.
        upload(null, "Me", 300);
        storeLocal(new ArrayList<>(), "Me", 900);
        AppDriver.open(menu, R.id.btnScores, ScoresActivity.class);
        settle(0);
        List<ParseObject> rows = AppDriver.serverRows(HighScoresManager.tableName);
        assertEquals(1, rows.size());
        // The known user's row is raised to 900 rather than a second row being added.
        assertEquals(900, rows.get(0).getInt(HighScoresManager.KEY_SCORE));
        assertEquals(UserId.getInstance().getUserId(), rows.get(0).getObjectId());
    }
}
