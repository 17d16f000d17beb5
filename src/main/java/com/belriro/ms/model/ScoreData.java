/*
 * Holds the game's score record as one JSON object shared across the app through a single lazily
 * created instance. The object is either built empty by one of the initialize methods or replaced
 * from stored text by setScoreJSON. It is then updated with the current user's entry and a score
 * list, and turned back into text by getScoreJSON for storage. getScoreData converts the
 * score_list array into PlayerData objects sorted by score, highest first, and the high-score
 * getters read the entry at index 0. The user getters read single fields of the user object and
 * fall back to empty or zero defaults.
 */
package com.belriro.ms.model;

import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreData {

    public HashMap<String, PlayerData> map;
    /**
     * Last user score read by getUserHighScore; it is kept between calls, so a later call that
     * finds no user entry returns this earlier value.
     */
    private String points;
    /**
     * The shared JSON record that every other method reads or writes; it is null until an
     * initialize method or setScoreJSON runs, and most methods need it set.
     */
    JSONObject scoreObject;

    /**
     * Keys used inside the user object and inside each score-list entry.
     */
    private final String KEY_SCORE = "score";
    private final String KEY_NAME = "name";
    private final String KEY_ID = "id";
    private final String KEY_DIFFICULTY = "difficulty";
    private final String KEY_ORDER = "order";
    private final String KEY_SWITCHES = "switches";
    private final String KEY_TIME = "time";

    public final int NUM_OF_STORED_SCORES = 1;
    public final String OVERALL_POINTS = "overall_points";

    /**
     * Current board order, starting at the 3x3 order constant; it is read and written through
     * setOrder and getOrder.
     */
    public String order = GlobalVars.order_3x3;

    /**
     * Returns the one shared instance, which InstanceHolder's class initialization creates the
     * first time this method is called.
     */
    public static ScoreData getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public  void setOrder(String order)
    {
        this.order = order;
    }

    public String getOrder()
    {
        return this.order;
    }

    /**
     * Replaces scoreObject with an empty record, a user object with blank id, name and score plus
     * an empty score_list, and returns it as JSON text; StoreScoreData uses this text as its
     * default when nothing is stored.
     */
    public String initializeScoreData() throws JSONException {
        scoreObject = new JSONObject();

        JSONObject user = new JSONObject();
        user.put(KEY_ID,"");
        user.put(KEY_NAME,"");
        user.put(KEY_SCORE,"");

        scoreObject.put("user",user);

        JSONArray score_list = new JSONArray();
        scoreObject.put("score_list", score_list);
        return scoreObject.toString();
    }

    /**
     * Replaces scoreObject with a record holding one empty array per difficulty and board size,
     * covering normal, Nightmare and Hell for 3x3 to 7x7 (fifteen in all), plus a blank
     * overall_points entry; it logs the record and returns the JSON text.
     */
    public String initialize() throws JSONException {
        scoreObject = new JSONObject();

        JSONArray score_list = new JSONArray();
        scoreObject.put(GlobalVars.normal3x3, score_list);

        JSONArray score_list_2 = new JSONArray();
        scoreObject.put(GlobalVars.normal4x4, score_list_2);

        JSONArray score_list_3 = new JSONArray();
        scoreObject.put(GlobalVars.normal5x5, score_list_3);

        JSONArray score_list_4 = new JSONArray();
        scoreObject.put(GlobalVars.normal6x6, score_list_4);

        JSONArray score_list_5 = new JSONArray();
        scoreObject.put(GlobalVars.normal7x7, score_list_5);

        JSONArray score_list_6 = new JSONArray();
        scoreObject.put(GlobalVars.Nightmare3x3, score_list_6);

        JSONArray score_list_7 = new JSONArray();
        scoreObject.put(GlobalVars.Nightmare4x4, score_list_7);

        JSONArray score_list_8 = new JSONArray();
        scoreObject.put(GlobalVars.Nightmare5x5, score_list_8);

        JSONArray score_list_9 = new JSONArray();
        scoreObject.put(GlobalVars.Nightmare6x6, score_list_9);

        JSONArray score_list_10 = new JSONArray();
        scoreObject.put(GlobalVars.Nightmare7x7, score_list_10);

        JSONArray score_list_11 = new JSONArray();
        scoreObject.put(GlobalVars.Hell3x3, score_list_11);

        JSONArray score_list_12 = new JSONArray();
        scoreObject.put(GlobalVars.Hell4x4, score_list_12);

        JSONArray score_list_13 = new JSONArray();
        scoreObject.put(GlobalVars.Hell5x5, score_list_13);

        JSONArray score_list_14 = new JSONArray();
        scoreObject.put(GlobalVars.Hell6x6, score_list_14);

        JSONArray score_list_15 = new JSONArray();
        scoreObject.put(GlobalVars.Hell7x7, score_list_15);

        scoreObject.put("overall_points","");

        Log.d("JSON",scoreObject.toString());
        return scoreObject.toString();
    }

    public void updateScoreData(String order, PlayerData player) throws JSONException, Exception
    {

    }

    /**
     * Overwrites the user entry with every field of player; the id key is written only when the
     * player has an id.
     */
    public void updateUserScore(PlayerData player) throws JSONException, Exception
    {
        JSONObject user = new JSONObject();
        if(player.getId() != null)
        user.put(KEY_ID,player.getId());
        user.put(KEY_NAME,player.getPlayerName());
        user.put(KEY_SCORE, player.getPlayerScore());
        user.put(KEY_DIFFICULTY, player.getDifficulty());
        user.put(KEY_ORDER, player.getOrder());
        user.put(KEY_SWITCHES, player.getSwitches());
        user.put(KEY_TIME, player.getTime());
        scoreObject.put("user",user);
    }

    /**
     * Rebuilds score_list from the given players in list order, keeping only id, name and score
     * for each; the previous list is replaced, not merged.
     */
    public void updateScoreList(List<PlayerData> player) throws JSONException, Exception
    {
        JSONArray score_list = new JSONArray();
        for(int i=0; i < player.size(); i++)
        {
            JSONObject user = new JSONObject();
            user.put(KEY_ID, player.get(i).getId());
            user.put(KEY_NAME, player.get(i).getPlayerName());
            user.put(KEY_SCORE, player.get(i).getPlayerScore());
            score_list.put(user);
        }
        scoreObject.put("score_list", score_list);
    }

    /**
     * Returns the index of the entry with the largest score_seconds, or -1 for an empty array;
     * ties keep the first index because only a strictly greater value moves it. Example: seconds
     * 30, 45, 45, 20 give index 1. getInt throws if an entry lacks that field.
     */
    public int getMaxIndexFromJsonArray(JSONArray jsonArray) throws JSONException {
        int maxId = 0;
        if (jsonArray.length() == 0) {
            maxId = -1;
        }else {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(maxId).getInt("score_seconds") < jsonArray.getJSONObject(i).getInt("score_seconds")) {
                    maxId = i;
                }
            }
        }
        return maxId;
    }

    /**
     * Needs scoreObject to contain a score_list array; entries that are not objects are skipped,
     * and missing fields become empty text through optString.
     */
    public Vector<PlayerData> getScoreData() throws Exception
    {
        Vector<PlayerData> scores = new Vector<PlayerData>();

            for( int i = 0; i < ((JSONArray)scoreObject.opt("score_list")).length(); i++)
            {
               JSONObject obj = ((JSONArray)scoreObject.opt("score_list")).optJSONObject(i);

               if(obj != null)
               {
                  PlayerData pd = new PlayerData();
                  pd.setPlayerName(obj.optString("name"));
                  pd.setPlayerScore(obj.optString("score"));
                  pd.setId(obj.optString("id"));
                  scores.add(pd);
               }
            }

            // Sorting puts the highest score at index 0, which getHighScoreSeconds, getHighScore
            // and getHighScorePlayerName rely on.
            sort("score", scores);

        return scores;
    }

    public void sort(String field,List<PlayerData> itemLocationList)
    {
        // Orders by score, highest first; equal scores keep their order. A score that is not an
        // integer is ranked as 0.
        Collections.sort(itemLocationList, new Comparator<PlayerData>() {
            @Override
            public int compare(PlayerData o1, PlayerData o2) {

                int leftScore = 0;
                int rightScore = 0;

                try{ leftScore = Integer.parseInt(o1.getPlayerScore()); }catch(Exception e){}

                try{ rightScore = Integer.parseInt(o2.getPlayerScore()); }catch(Exception e){}

                // Example: scores 120, abc, 300 end up ordered 300, 120, abc.
                if(leftScore < rightScore)
                {
                    return 1;
                }
                else if(leftScore > rightScore)
                {
                    return -1;
                }
                return 0;


            }
        });
    }

    /**
     * Serializes the current record; a NullPointerException follows if no record has been built or
     * loaded yet.
     */
    public String getScoreJSON()
    {
        return scoreObject.toString();
    }

    /**
     * Replaces the whole record with the parsed text; malformed text throws JSONException before
     * the assignment, so the previous record stays in place.
     */
    public void setScoreJSON(String jsonString) throws JSONException {
        scoreObject = new JSONObject(jsonString);
    }

    /**
     * Returns the top entry after the descending sort, or 0 when the list is empty.
     */
    public int getHighScoreSeconds() throws Exception
    {
        Vector<PlayerData> vec = getScoreData();
        if(vec != null && vec.size() > 0)
        {
            return vec.elementAt(0).getScoreInSeconds();
        }


        return 0;
    }

    /**
     * Returns the top entry's score text, or empty text when there are no scores.
     */
    public String getHighScore() throws Exception
    {
        Vector<PlayerData> vec = getScoreData();
        if(vec != null && vec.size()> 0)
        {
            return vec.elementAt(0).getPlayerScore();
        }

        return "";
    }

    /**
     * Returns the top entry's name, or the text EMPTY when there are no scores.
     */
    public String getHighScorePlayerName() throws Exception
    {
        Vector<PlayerData> vec = getScoreData();
        if(vec != null && vec.size() > 0)
        {
            return vec.elementAt(0).getPlayerName();
        }

        return "EMPTY";
    }

    /**
     * Stores the user score in points before returning it; "0" is returned while points has never
     * been set.
     */
    public String getUserHighScore()
    {
         if(scoreObject != null)
        {
            if (scoreObject.has("user")) {
                points = ((JSONObject)scoreObject.opt("user")).optString("score");
            }
        }

        if(points != null)
        return points;

        return "0";
    }

    /**
     * Each user getter returns one field of the user entry, or its default when there is no record
     * or no user entry; optString gives empty text for a missing field.
     */
    public String getUserHighScoreName()
    {
        String name = "";
        if(scoreObject != null)
        {
            if (scoreObject.has("user")) {
                name = ((JSONObject)scoreObject.opt("user")).optString("name");
            }
        }

        if(name == null)
            name = "";

        return name;
    }

    public String getUserDifficulty()
    {
        String difficulty = "";
        if(scoreObject != null)
        {
            if (scoreObject.has("user")) {
                difficulty = ((JSONObject)scoreObject.opt("user")).optString("difficulty");
            }
        }

        if(difficulty == null)
            difficulty = "";

        return difficulty;
    }

    public String getUserOrder()
    {
        String order = "";
        if(scoreObject != null)
        {
            if (scoreObject.has("user")) {
                order = ((JSONObject)scoreObject.opt("user")).optString("order");
            }
        }

        if(order == null)
            order = "";

        return order;
    }

    public String getUserTime()
    {
        String time = "";
        if(scoreObject != null)
        {
            if (scoreObject.has("user")) {
                time = ((JSONObject)scoreObject.opt("user")).optString("time");
            }
        }

        if(time == null)
            time = "";

        return time;
    }

    /**
     * optInt gives 0 when switches is missing or is not a number.
     */
    public int getUserSwitches()
    {
        int switches = 0;
        if(scoreObject != null)
        {
            if (scoreObject.has("user")) {
                switches = ((JSONObject)scoreObject.opt("user")).optInt("switches");
            }
        }

        return switches;
    }

    /**
     * Holder class for the lazy singleton; the JVM initializes it, and so builds INSTANCE, once on
     * first access.
     */
    private static class InstanceHolder
    {
        private static final ScoreData INSTANCE = new ScoreData();

    }

}
