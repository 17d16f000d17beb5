/*
 * Stores the game options in private SharedPreferences. load copies the stored values into the
 * OptionsData singleton, defaulting to normal difficulty, 3x3 order, an empty name and sound on.
 * save writes the current OptionsData values back. load must run before save, because save uses
 * the preferences handle that load obtains.
 */
package com.belriro.ms.model;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreOptionsData {

	/**
	 * Name of the preferences file.
	 */
	public final String PACKAGE_CLASS_NAME = "com.belriro.ms.model.StoreOptionsData";
	
	/**
	 * Key for each option inside that file.
	 */
	String OptionsDataPlayerName = "OptionsDataPlayerName";
	String OptionsDataDifficulty = "OptionsDataDifficulty";
	String OptionsDataOrder = "OptionsDataOrder";
	String OptionsDataSoundOn = "OptionsDataSoundOn";

	SharedPreferences settings;
	
	public static StoreOptionsData getInstance()
	{
		return InstanceHolder.INSTANCE;
	}
	
	public void load(Context context)
	{
		settings = context.getSharedPreferences(PACKAGE_CLASS_NAME, Context.MODE_PRIVATE);
		
		OptionsData.getInstance().setDifficulty(settings.getString(OptionsDataDifficulty, GlobalVars.normal));
		OptionsData.getInstance().setOrder(settings.getString(OptionsDataOrder, GlobalVars.order_3x3));
		OptionsData.getInstance().setPlayerName(settings.getString(OptionsDataPlayerName,""));
		OptionsData.getInstance().setSoundOn(settings.getBoolean(OptionsDataSoundOn, true));
	}
	
	
	public boolean save()
	{
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString(OptionsDataDifficulty, OptionsData.getInstance().getDifficulty());
		 editor.putString(OptionsDataOrder, OptionsData.getInstance().getOrder());
		 editor.putString(OptionsDataPlayerName, OptionsData.getInstance().getPlayerName());
		 editor.putBoolean(OptionsDataSoundOn, OptionsData.getInstance().isSoundOn());
		 // commit writes synchronously; its result is ignored and the method returns true
		 // regardless.
		 editor.commit(); 
		 return true;
	}
	
	private static class InstanceHolder
	{
		private static final StoreOptionsData INSTANCE = new StoreOptionsData();
	}

	
}
