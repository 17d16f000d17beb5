/*
 * Edits difficulty, grid order and sound. It copies them from the OptionsData singleton into
 * fields and shows them in a custom font with bobbing values. Order and difficulty are picked
 * through CustomDialog lists, whose callbacks reread the singleton and redraw the labels. Sound
 * toggles the music at once. Back writes the fields to the singleton and saves through
 * StoreOptionsData, setting backPressed so the following onStop leaves the music running.
 */
package com.belriro.ms;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.belriro.ms.dialog.CustomDialog;
import com.belriro.ms.model.ButtonClickedCallback;
import com.belriro.ms.model.GlobalVars;
import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.SoundManager;
import com.belriro.ms.model.StoreOptionsData;

public class OptionsActivity extends Activity implements AdListener{
	TextView orderTitle;
	TextView orderValue;
	TextView difficultyTitle;
	TextView difficultyValue;
	TextView soundTitle;
	TextView soundValue;
	LinearLayout llAll;
	Typeface tf;
	
	/**
	 * These defaults are overwritten from OptionsData in onCreate.
	 */
	private String difficulty = GlobalVars.normal;
	private String order = GlobalVars.order_3x3;
	private boolean soundButtonActive = true;
	private OptionsData od;
	
	/**
	 * setTextSize(float) treats this as scaled pixels.
	 */
	int fontSize=30;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);

		// tf must be set before setupControls runs, because every label uses it.
		tf = Typeface.createFromAsset(getAssets(), "font/MISTRAL.TTF");
		od = OptionsData.getInstance();
		difficulty = od.getDifficulty();
		order = od.getOrder();
		soundButtonActive = od.isSoundOn();
		llAll = (LinearLayout) findViewById(R.id.optionsHolder);
		setupControls();
	}
	
	/**
	 * Runs at creation and after every change to refresh the labels. Each call starts a new
	 * animation, shared by all three values so they move in step.
	 */
	private void setupControls(){
		orderTitle = (TextView) findViewById(R.id.txtOrderTitle);
		orderTitle.setTypeface(tf);
		orderTitle.setTextSize(fontSize);
		
		difficultyTitle = (TextView) findViewById(R.id.txtDifficultyTitle);
		difficultyTitle.setTypeface(tf);
		difficultyTitle.setTextSize(fontSize);
		
		soundTitle = (TextView) findViewById(R.id.txtSoundTitle);
		soundTitle.setTypeface(tf);
		soundTitle.setTextSize(fontSize);
		
		orderValue = (TextView) findViewById(R.id.txtOrderValue);
		orderValue.setText(getOrderLabel().toUpperCase());
		orderValue.setTypeface(tf);
		orderValue.setTextSize(fontSize);
		TranslateAnimation animation = new TranslateAnimation(0, 0, 2, 0);
		animation.setDuration(600);
		animation.setRepeatCount(animation.INFINITE);
		animation.setRepeatMode(animation.REVERSE);
		orderValue.startAnimation(animation);
		
		difficultyValue = (TextView) findViewById(R.id.txtDifficultyValue);
		difficultyValue.setText(getDifficultyLabel().toUpperCase());
		difficultyValue.setTypeface(tf);
		difficultyValue.setTextSize(fontSize);
		difficultyValue.startAnimation(animation);
		
		soundValue = (TextView) findViewById(R.id.txtSoundValue);
		soundValue.setText(getSoundLabel().toUpperCase());
		soundValue.setTypeface(tf);
		soundValue.setTextSize(fontSize);
		soundValue.startAnimation(animation);
	}
	
	public void onOrderClick(View view){
        CustomDialog cd = new CustomDialog();
        cd.showList(this, new ButtonClickedCallback() {
			@Override
			public void handleClick(String inputText) {}
			@Override
			public void handleClick(int data) {
				// The int from the dialog is ignored; the new order is read back from the
				// singleton.
				od = OptionsData.getInstance();
				order = od.getOrder();
				setupControls();
			}
        });
	}

	public void onDifficultyClick(View view){
        CustomDialog cd = new CustomDialog();
        cd.showDifficultyList(this, new ButtonClickedCallback() {
			@Override
			public void handleClick(String inputText) {}
			@Override
			public void handleClick(int data) {
				od = OptionsData.getInstance();
				difficulty = od.getDifficulty();
				setupControls();
			}
        });
	}

	public void onSoundClick(View view){
        // Turning sound off destroys the sound manager instead of pausing it, so turning it on has
        // to start the background music again from scratch.
        if(soundButtonActive){
        	soundButtonActive = false;
        	SoundManager.destroy();
        }else{
        	soundButtonActive = true;
        	try{
        		SoundManager.playBgrSound(getApplicationContext(), soundButtonActive);
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
        
        // This local shadows the field od and updates the singleton at once, but only
        // onBackPressed calls save.
        OptionsData od = OptionsData.getInstance();
        od.setSoundOn(soundButtonActive);
        
	    setupControls();
	}
	
	public String getOrderLabel(){
		// Any order string that matches none of the constants is shown as "3x3".
		return order.equals(GlobalVars.order_3x3) ? "3x3" : 
			   order.equals(GlobalVars.order_4x4) ? "4x4" : 
			   order.equals(GlobalVars.order_5x5) ? "5x5" : 
			   order.equals(GlobalVars.order_6x6) ? "6x6" : 
			   order.equals(GlobalVars.order_7x7) ? "7x7" : "3x3";
	}
	
	public String getDifficultyLabel(){
		return difficulty;
	}
	
	public String getSoundLabel(){
		return soundButtonActive ? "YES" : "NO";
	}

	/**
	 * Converts the order constant to its grid side, e.g. order_5x5 gives 5; an unknown value gives
	 * 3.
	 */
	public int getOrder() {
		return order.equals(GlobalVars.order_3x3) ? 3 : 
			   order.equals(GlobalVars.order_4x4) ? 4 : 
			   order.equals(GlobalVars.order_5x5) ? 5 : 
			   order.equals(GlobalVars.order_6x6) ? 6 : 
			   order.equals(GlobalVars.order_7x7) ? 7 : 3;
	}
	
	/**
	 * Set on Back so that the onStop after finish() does not pause music the menu keeps playing;
	 * onResume clears it.
	 */
	private boolean backPressed = false;
	
	@Override
    public void onBackPressed() {
		// Copies the screen's current values into od, hands it to the singleton and saves, then
		// closes the screen.
		od.setDifficulty(difficulty);
		od.setOrder(order);
		od.setSoundOn(soundButtonActive);
		OptionsData.getInstance().setData(od);
    	StoreOptionsData.getInstance().save();
    	backPressed = true;
    	finish();
    }

	public void displayAd() {
		LinearLayout adHolder = (LinearLayout) findViewById(R.id.adHolder);
		AdView adMobView = new AdView(this , AdSize.BANNER, GlobalVars.ADMOB_PUBLISHER_ID);
		adMobView.setAdListener(this);
		AdRequest adMobRequest = new AdRequest();
		adHolder.addView(adMobView);
		adMobView.loadAd(adMobRequest);
	}
	
	@Override
	protected void onStop() {
		Log.d("STOP", "STOP");
		// Example: Home pauses the music and onResume resumes it on return; Back sets backPressed
		// first, so the music keeps playing.
		if(!backPressed)
			SoundManager.pause();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!backPressed)
			SoundManager.resume();
		backPressed = false;
	}
	
	@Override
	public void onDismissScreen(Ad arg0) {}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {}

	@Override
	public void onLeaveApplication(Ad arg0) {}

	@Override
	public void onPresentScreen(Ad arg0) {
		// Reports the shown ad screen with this class name, as the menu screen does.
		HighScoresManager hsm = new HighScoresManager(this);
		hsm.adClicked(getClass().getName());
	}

	@Override
	public void onReceiveAd(Ad arg0) {}
}
