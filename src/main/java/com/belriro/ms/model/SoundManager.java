/*
 * Plays sound effects and one looping background theme using MediaPlayer. Effects go through an
 * instance whose constructor copies the sound setting from OptionsData into the shared soundActive
 * flag. Each effect creates a new player that releases itself when playback completes. The
 * background player is static: playBgrSound starts it, and pause, resume and destroy control it.
 */
package com.belriro.ms.model;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.belriro.ms.R;

public class SoundManager {
	
	/**
	 * Most recent effect player; each one is released by its own completion listener.
	 */
	private MediaPlayer media;
	
	/**
	 * Background theme player shared by the static methods; it is null before the first start and
	 * after destroy.
	 */
	private static MediaPlayer mp;
	public static boolean soundActive = true;
	
	
	Context context;
	
	public SoundManager(Context context)
	{
		this.context = context;
		// The setting is read again on each construction, so a changed sound option takes effect
		// for the next SoundManager created.
		soundActive = OptionsData.getInstance().isSoundOn();
	}
	
	public void playButtonSound()
	{
		try{
		if(soundActive)
		{
			 Log.d("PLAY BUTTON SOUND","PLAY");
			 // create returns null when it fails; the exception that follows is caught and logged
			 // below, and no sound plays.
			 media = MediaPlayer.create(context, R.raw.effect_move);
		     media.start();
		     final long timeStart = System.currentTimeMillis();
		        media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		            public void onCompletion(MediaPlayer mp) {
		                mp.release();
		    			Log.d("lasted: ",Long.toString(System.currentTimeMillis() - timeStart));
		            }});	    	
		}		
		}catch(Exception e){Log.d("PLAY BUTTON SOUND EXCEPTION",e.toString());}
	}
	
	public void playGameEndSound(int idSound)
	{
		try{
			if(soundActive)
			{
				 Log.d("PLAY GAME END SOUND","PLAY");
				 media = MediaPlayer.create(context, idSound);
				 // Game-end sounds play at 80% volume on both channels.
				 media.setVolume(0.8f, 0.8f);
			     media.start();
			     final long timeStart = System.currentTimeMillis();
			        media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			            public void onCompletion(MediaPlayer mp) {
			                mp.release();
			    			Log.d("lasted: ",Long.toString(System.currentTimeMillis() - timeStart));
			            }});	    	
			}		
			}catch(Exception e){Log.d("PLAY GAME END SOUND EXCEPTION",e.toString());}
	}
	
	
	/**
	 * Starts the theme on a loop when checked is true and does nothing otherwise; failures are
	 * logged, not thrown.
	 */
	public static void playBgrSound(Context context, boolean checked) throws Exception
	{
		
		if(checked)
		{
			try {
				Log.d("PLAY BGR SOUND","PLAY");
				mp = MediaPlayer.create(context, R.raw.magic_square_theme);
		      mp.setLooping(true);
		      mp.start();
		    } catch (Exception e) {Log.d("PLAY BGR SOUND EXCEPTION",e.toString());}
		}
	}
	
	public static void destroy()
	{
		Log.d("SOUND MANAGER","DESTROY");
	   if(mp != null)
	   {
	      mp.release();
	      // Clearing the reference turns later pause and resume calls into no-ops until the theme
	      // is started again.
	      mp=null;
	   }
	}
	public static void pause()
	{
		Log.d("SOUND MANAGER","PAUSE");
        if(mp != null)
        {
           mp.pause(); //pause the player
        }
	}
	public static void resume()
	{
		Log.d("SOUND MANAGER","RESUME");
		if(mp != null)
        {
			mp.start(); 
        }
	}
}
