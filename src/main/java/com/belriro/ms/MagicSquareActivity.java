/*
 * Runs the main menu screen. On creation it loads the user id, the stored options and the scores,
 * then starts background music according to the sound option. It sets the four menu buttons
 * bobbing and shows a banner ad. Each menu click sets startingNewActivity before launching its
 * screen, so the onStop and onResume pair skips pausing and resuming the music during those moves
 * but pauses and resumes it for any other stop. Destroying the activity tears down the sound
 * manager.
 */
package com.belriro.ms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.belriro.ms.model.GlobalVars;
import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.SoundManager;
import com.belriro.ms.model.StoreOptionsData;
import com.belriro.ms.model.StoreScoreData;
import com.belriro.ms.model.UserId;

public class MagicSquareActivity extends Activity implements AdListener{
	ImageView btnNewGame;
	ImageView btnScores;
	ImageView btnOptions;
	ImageView btnHelp;
	
	/**
	 * True from a menu click until the next onResume; while it is true, onStop leaves the music
	 * running.
	 */
	private boolean startingNewActivity = false;

	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        UserId.getInstance().loadUserId(this);
        
        StoreOptionsData.getInstance().load(this);
		
		// A failed score load is printed and ignored so the menu still opens.
		try{
			StoreScoreData.getInstance().load(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			SoundManager.playBgrSound(this, OptionsData.getInstance().isSoundOn());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		btnNewGame = (ImageView) findViewById(R.id.btnNewGame);
		btnScores = (ImageView) findViewById(R.id.btnScores);
		btnOptions = (ImageView) findViewById(R.id.btnOptions);
		btnHelp = (ImageView) findViewById(R.id.btnHelp);

		// Moves the view from 5 px down back to 0; INFINITE with REVERSE makes it bob up and down
		// forever.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 5, 0);
		animation.setDuration(600);
		animation.setRepeatCount(animation.INFINITE);
		animation.setRepeatMode(animation.REVERSE);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {}
		});
		btnNewGame.startAnimation(animation);

		// The offsets shrink (5, 4, 3, 2 px) while the durations grow (600 to 630 ms), so the four
		// buttons drift out of phase instead of moving together.
		TranslateAnimation animation1 = new TranslateAnimation(0, 0, 4, 0);
		animation1.setDuration(610);
		animation1.setRepeatCount(animation.INFINITE);
		animation1.setRepeatMode(animation.REVERSE);
		btnScores.startAnimation(animation1);
		
		TranslateAnimation animation2 = new TranslateAnimation(0, 0, 3, 0);
		animation2.setDuration(620);
		animation2.setRepeatCount(animation.INFINITE);
		animation2.setRepeatMode(animation.REVERSE);
		btnOptions.startAnimation(animation2);
		
		TranslateAnimation animation3 = new TranslateAnimation(0, 0, 2, 0);
		animation3.setDuration(630);
		animation3.setRepeatCount(animation.INFINITE);
		animation3.setRepeatMode(animation.REVERSE);
		btnHelp.startAnimation(animation3);
		
		displayAd();
    }
    
    public void onHelpClick(View v){
    	// Must be set before starting the child screen so the onStop that follows does not pause
    	// the music.
    	startingNewActivity=true;
		Intent myIntent = new Intent(v.getContext(), HelpActivity1.class);
		startActivityForResult(myIntent, 0);
    }
    
    public void onOptionsClick(View v){
    	startingNewActivity=true;
		Intent myIntent = new Intent(v.getContext(), OptionsActivity.class);
		startActivityForResult(myIntent, 0);
    }
    
    public void onScoresClick(View v){
    	startingNewActivity=true;
		Intent myIntent = new Intent(v.getContext(), ScoresActivity.class);
		startActivityForResult(myIntent, 0);    	
    }
    
    public void onNewGameClick(View v){
    	startingNewActivity=true;
		Intent myIntent = new Intent(v.getContext(), PlayActivity.class);
		startActivityForResult(myIntent, 0);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	SoundManager.destroy();
    }

	/**
	 * Registering this activity as the listener is what routes ad events to onPresentScreen; the
	 * view is added to adHolder before the load request is sent.
	 */
	public void displayAd() {
		LinearLayout adHolder = (LinearLayout) findViewById(R.id.adHolder);
		AdView adMobView = new AdView(this , AdSize.BANNER, GlobalVars.ADMOB_PUBLISHER_ID);
		adMobView.setAdListener(this);
		AdRequest adMobRequest = new AdRequest();
		adHolder.addView(adMobView);
		adMobView.loadAd(adMobRequest);
	}
	
	@Override
	protected void onResume() {
		Log.d("MAGIC SQUARE ACTIVITY", "RESUME");
		// Example: tapping Scores sets the flag, onStop skips the pause, and on return this skips
		// resume. Pressing Home leaves the flag false, so the music is paused and later resumed
		// here.
		if(!startingNewActivity)
			SoundManager.resume();

		// Cleared so that the next stop not caused by a menu click pauses the music again.
		startingNewActivity=false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.d("MAGIC SQUARE ACTIVITY", "STOP");
		if(startingNewActivity)
			Log.d("startingNewActivity", "TRUE");
		else Log.d("startingNewActivity", "FALSE");
		if(!startingNewActivity)
			SoundManager.pause();
		super.onStop();
	}
	
	@Override
	public void onDismissScreen(Ad arg0) {}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {}

	@Override
	public void onLeaveApplication(Ad arg0) {}

	@Override
	public void onPresentScreen(Ad arg0) {
		// Each shown ad screen is reported with this class name as its source.
		HighScoresManager hsm = new HighScoresManager(this);
		hsm.adClicked(getClass().getName());
	}

	@Override
	public void onReceiveAd(Ad arg0) {}
}
