/*
 * Stores the ScoreData JSON record as one string in private SharedPreferences. load reads the
 * string into ScoreData and save writes the current record back; load must come first because it
 * sets the preferences handle.
 */
package com.belriro.ms.model;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreScoreData {

    public final String PACKAGE_CLASS_NAME = "com.belriro.ms.model.StoreScoreData";

    String score = "score";
    String ScoreDataOrder = "ScoreDataOrder";

    SharedPreferences settings;

    public static StoreScoreData getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public void load(Context context) throws Exception
    {
        settings = context.getSharedPreferences(PACKAGE_CLASS_NAME, Context.MODE_PRIVATE);

        // The default argument is evaluated first, so initializeScoreData always resets the record
        // before either the stored text or that fresh empty record replaces it.
        ScoreData.getInstance().setScoreJSON(settings.getString(score, ScoreData.getInstance().initializeScoreData()));
    }


    public boolean save()
    {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(score, ScoreData.getInstance().getScoreJSON());
        editor.commit();
        return true;
    }

    private static class InstanceHolder
    {
        private static final StoreScoreData INSTANCE = new StoreScoreData();
    }

}
