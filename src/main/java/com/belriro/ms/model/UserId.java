/*
 * Keeps a user id in memory and in private SharedPreferences behind a single lazily created
 * instance. loadUserId opens the preferences and reads the stored id, saveUserId updates both the
 * field and storage, and getUserId returns the field.
 */
package com.belriro.ms.model;

import android.content.Context;
import android.content.SharedPreferences;

public class UserId {

    public final String PACKAGE_CLASS_NAME = "com.belriro.ms.model.UserId";
    public final String USER_ID = "userid";
    SharedPreferences settings;
    private String userId;

    public static UserId getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public void loadUserId(Context context)
    {
        settings = context.getSharedPreferences(PACKAGE_CLASS_NAME, Context.MODE_PRIVATE);
        // The id is null when none has been saved.
        userId = settings.getString(USER_ID, null);
    }

    public void saveUserId(String id)
    {
        userId = id;
        // Requires loadUserId to have run, since settings is set only there.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_ID, id);
        editor.commit();
    }

    public String getUserId()
    {
        return userId;
    }

    private static class InstanceHolder
    {
        private static final UserId INSTANCE = new UserId();
    }

}
