/*
 * Tests the high-score client against the in-memory server rows and the local score store.
 * HighScoresManager writes a player's row and keeps its id in UserId. ScoreData sorts the lists
 * and answers the getters, and StoreScoreData saves them to the device and loads them back. The
 * rows, UserId and the score data all outlive a single test, so the @Before step clears the rows
 * and reloads both singletons before each test. The update test calls AppDriver.settle before it
 * reads any result.
 */
package com.belriro.ms.model;

import static com.belriro.ms.AppDriver.player;
import static com.belriro.ms.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.belriro.ms.AppDriver;

import com.parse.ParseObject;
import com.parse.ServerReset;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** The high-score server client and the local score store beneath the game and the Scores screen. */
@RunWith(RobolectricTestRunner.class)
public class HighScoresManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() throws Exception {
        // The rows live as long as the process, so they are emptied first. The singletons are then
        // reloaded from the new application's storage, so nothing from an earlier test carries
        // over.
        ServerReset.clear();
        UserId.getInstance().loadUserId(context);
        StoreScoreData.getInstance().load(context);
    }

    @Test
    public void aStoredIdWithoutItsRowGetsANewRowAndItsId() throws Exception {
        // The saved id has no row on the server, so looking it up fails. The update must still go
        // through, creating a new row.
        UserId.getInstance().saveUserId("gone");
        new HighScoresManager(context).updateScore("Ann", "800", "Hell", "4x4", "01:10", 9);
        settle(0);

        List<ParseObject> rows = AppDriver.serverRows(HighScoresManager.tableName);
        assertEquals(1, rows.size());
        assertEquals(800, rows.get(0).getInt(HighScoresManager.KEY_SCORE));
        assertEquals("Hell", rows.get(0).getString(HighScoresManager.KEY_DIFFICULTY));
        // The new row's id replaces the missing one and is also saved, since a fresh loadUserId
        // returns it again.
        assertNotEquals("gone", rows.get(0).getObjectId());
        assertEquals(rows.get(0).getObjectId(), UserId.getInstance().getUserId());
        UserId.getInstance().loadUserId(context);
        assertEquals(rows.get(0).getObjectId(), UserId.getInstance().getUserId());
        // The same update also records 800 as the user's high score in ScoreData.
        assertEquals("800", ScoreData.getInstance().getUserHighScore());
    }

    @Test
    public void scoresSortHighestFirstWithTextAsZeroAndTiesInOrder() throws Exception {
        // "x" is not a number and counts as 0, so B sorts below A and E (20) and above D (-5). A
        // and E tie at 20 and keep their input order, which gives CAEBD.
        ScoreData.getInstance().updateScoreList(Arrays.asList(player("A", "20"), player("B", "x"),
                player("E", "20"), player("C", "300"), player("D", "-5")));
        Vector<PlayerData> sorted = ScoreData.getInstance().getScoreData();
        StringBuilder names = new StringBuilder();
        for (PlayerData player : sorted) {
            names.append(player.getPlayerName());
        }
        assertEquals("CAEBD", names.toString());
        assertEquals("300", ScoreData.getInstance().getHighScore());
    }

    @Test
    public void eachBoardKeepsItsOwnList() throws Exception {
        ScoreData data = ScoreData.getInstance();
        // initialize builds one empty array per board. Adding to two boards must leave the others
        // empty, which shows no two boards share an array.
        data.initialize();
        data.scoreObject.getJSONArray(GlobalVars.normal7x7).put("Ann");
        data.scoreObject.getJSONArray(GlobalVars.Nightmare7x7).put("Bo");
        // The boards are read back from getScoreJSON, the text form that is stored.
        JSONObject boards = new JSONObject(data.getScoreJSON());
        assertEquals(0, boards.getJSONArray(GlobalVars.Nightmare3x3).length());
        assertEquals(0, boards.getJSONArray(GlobalVars.Hell3x3).length());
    }

    @Test
    public void userGettersFallBackWithoutAUser() throws Exception {
        // A list with no user entry: the user getters fall back to empty text and 0, and the top
        // name falls back to EMPTY.
        ScoreData.getInstance().setScoreJSON("{\"score_list\":[]}");
        ScoreData data = ScoreData.getInstance();
        assertEquals("", data.getUserHighScoreName());
        assertEquals("", data.getUserDifficulty());
        assertEquals("", data.getUserOrder());
        assertEquals("", data.getUserTime());
        assertEquals(0, data.getUserSwitches());
        assertEquals("EMPTY", data.getHighScorePlayerName());
        assertEquals("", data.getHighScore());
    }

    @Test
    public void storedScoresComeBackOnTheNextLoad() throws Exception {
        PlayerData me = player("Ann", "640");
        me.setDifficulty("Nightmare");
        me.setOrder("6x6");
        me.setTime("00:42");
        me.setSwitches(7);
        // The user's own entry and the score list are kept apart, and both must survive the save
        // and load.
        ScoreData.getInstance().updateUserScore(me);
        ScoreData.getInstance().updateScoreList(Arrays.asList(player("Bo", "900")));
        StoreScoreData.getInstance().save();

        // initializeScoreData wipes the in-memory data first, so the values checked below can only
        // come from what save wrote.
        ScoreData.getInstance().initializeScoreData();
        StoreScoreData.getInstance().load(context);
        ScoreData data = ScoreData.getInstance();
        assertEquals("640", data.getUserHighScore());
        assertEquals("Ann", data.getUserHighScoreName());
        assertEquals("Nightmare", data.getUserDifficulty());
        assertEquals("6x6", data.getUserOrder());
        assertEquals("00:42", data.getUserTime());
        assertEquals(7, data.getUserSwitches());
        assertEquals("Bo", data.getHighScorePlayerName());
    }
}
