/*
 * Shows the online high-score table. It first draws the locally cached scores in dark gray, then
 * asks HighScoresManager for the stored scores and redraws the list when they arrive. When the
 * online list is null or empty, it redraws from the ScoreData cache instead. Each row is a
 * score_list layout inflated into a new LinearLayout and appended to listScores. A footer row
 * shows the player's own high score. Separately, getMyScore uploads the player's local best when
 * it beats the stored one. Music is paused on stop unless the screen was left with the back key.
 */
package com.belriro.ms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.parse.ParseObject;
import com.belriro.ms.dialog.CustomDialog;
import com.belriro.ms.model.ButtonClickedCallback;
import com.belriro.ms.model.GetHighscoreCallback;
import com.belriro.ms.model.GlobalVars;
import com.belriro.ms.model.HighScoresCallback;
import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.PlayerData;
import com.belriro.ms.model.ScoreData;
import com.belriro.ms.model.SoundManager;
import com.belriro.ms.model.UserId;

import java.util.List;
import java.util.Vector;

/**
 * As the AdListener, this activity receives banner events from displayAd; of these, only
 * onPresentScreen does anything.
 */
public class ScoresActivity extends Activity implements AdListener{

	Typeface tf;
	Context context;

	LinearLayout listScores;	

	Vector<PlayerData> scores;
	ProgressBar progressBar;
	TextView progressTextView;
	/**
	 * These three fields are reassigned for every row built, so after drawing they hold only the
	 * last row's views.
	 */
	TextView scoreName;
	TextView scoreplace;
	TextView scorePoints;	
	private String order = GlobalVars.order_3x3;
	/**
	 * Set by onBackPressed and read by onStop and onResume, so that leaving with the back key does
	 * not pause the music.
	 */
	private boolean backPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.scores);
		context = this;

		// The chosen order is pushed into ScoreData before setupControls, so the cached rows drawn
		// there come from ScoreData already set to that order.
		order = OptionsData.getInstance().getOrder();
		ScoreData.getInstance().setOrder(order);
		
		setupControls();
	}

	private void setupControls() {
		
		// The font must exist before getCachedHighScores runs, because every row it builds applies
		// tf.
		tf = Typeface.createFromAsset(this.getAssets(), "font/MISTRAL.TTF");	
		listScores = (LinearLayout) findViewById(R.id.scoresList);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressTextView = (TextView) findViewById(R.id.progressTextView);	
		
		progressTextView.setTypeface(tf);
		
		// The cached rows appear at once. loadScores replaces them when its callback fires, and
		// getMyScore runs independently of both.
		getCachedHighScores();
		loadScores(getKey());
		getMyScore();
	}
	
	public void onOrderClick(View v){
		CustomDialog cd = new CustomDialog();
		cd.showList(this, new ButtonClickedCallback() {

			@Override
			public void handleClick(String s) {}

			@Override
			public void handleClick(int i) {
				// The int passed by the dialog is ignored. The new order is read back from
				// ScoreData, and the whole screen setup runs again with it.
				order = ScoreData.getInstance().getOrder();
				setupControls();
			}
		});
	}

	/**
	 * Fetches the stored score for this user and, in the callback, compares it with the local best
	 * from ScoreData.
	 */
	public void getMyScore(){
		HighScoresManager hsm = new HighScoresManager(this);
		hsm.getMyScore(new GetHighscoreCallback() {

			@Override
			public void getScore(String s) {					
				try {
					// Both values must parse as integers. For example, local "120" against stored
					// "95" triggers an upload, while equal or lower local scores do nothing. A
					// non-numeric value throws NumberFormatException, which is caught and printed,
					// so nothing is uploaded.
					int localScore = Integer.parseInt(ScoreData.getInstance().getUserHighScore());
					int cloudScore = Integer.parseInt(s);
					// Upload the local high score when it beats the stored one
					if (localScore>cloudScore){

						HighScoresManager hsm = new HighScoresManager(context);
						hsm.updateScore(
								ScoreData.getInstance().getUserHighScoreName(),
								ScoreData.getInstance().getUserHighScore(), 
								ScoreData.getInstance().getUserDifficulty(), 
								ScoreData.getInstance().getUserOrder(), 
								ScoreData.getInstance().getUserTime(), 
								ScoreData.getInstance().getUserSwitches());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}	

	/**
	 * The key argument is not passed on; the callback decides between online rows and the
	 * ScoreData fallback.
	 */
	public void loadScores(String key){


		// The progress views stay visible until one of the two drawing paths hides them at its
		// end.
		progressBar.setVisibility(View.VISIBLE);
		progressTextView.setVisibility(View.VISIBLE);						
		scores = new Vector<PlayerData>();

		try {
			HighScoresManager hsm = new HighScoresManager(this);
			hsm.getScores(new HighScoresCallback() {

				@Override
				public void setHighScores(List<ParseObject> scoreList) {					
					// Clears the dark-gray cached rows drawn by getCachedHighScores before either
					// branch redraws.
					listScores.removeAllViews();

					// With no online scores, the cached ScoreData list is drawn again in the
					// layout's default colors, followed by a spacer and a footer. Any exception
					// stops the drawing and leaves the progress views visible.
					if (scoreList == null || scoreList.size() == 0){	
						try {
							Vector<PlayerData> scores = ScoreData.getInstance().getScoreData();
							for (int i = 0 ; i < scores.size() ; ++i){

								LinearLayout ll = new LinearLayout(context);
								View view = getLayoutInflater().inflate(R.layout.score_list, ll);

								scoreplace = (TextView) view.findViewById(R.id.scorePlace);
								scoreplace.setTypeface(tf);
								scoreplace.setText(Integer.toString(i + 1) + ".");					
								scoreplace.invalidate();

								scoreName = (TextView) view.findViewById(R.id.scoreName);
								scoreName.setTypeface(tf);
								scoreName.setText(scores.elementAt(i).getPlayerName().toUpperCase());						
								scoreName.invalidate();

								scorePoints = (TextView) view.findViewById(R.id.scorePoints);
								scorePoints.setTypeface(tf);
								scorePoints.setText(scores.elementAt(i).getPlayerScore());						
								scorePoints.invalidate();

								listScores.addView(ll); 							
							}

							// The empty TextView acts as a blank spacer line between the ranking
							// and the footer row.
							listScores.addView(new TextView(context));

							LinearLayout ll = new LinearLayout(context);
							View view = getLayoutInflater().inflate(R.layout.score_list, ll); 	

							scoreplace = (TextView) view.findViewById(R.id.scorePlace);		
							scoreplace.setTypeface(tf);
							scoreplace.setTextColor(Color.WHITE);
							scoreplace.setText("");
							scoreplace.invalidate();

							scoreName = (TextView) view.findViewById(R.id.scoreName);
							scoreName.setTypeface(tf);
							scoreName.setTextColor(Color.WHITE);

							// Unlike refreshScoreData, this footer shows the "YOUR SCORE: " label
							// even when the stored high score string is empty.
							scoreName.setText("YOUR SCORE: " + ScoreData.getInstance().getUserHighScore());		

							scoreName.setTextSize(getResources().getDimension(R.dimen.scores_text_size_small));
							scoreName.setShadowLayer(2.0f, 2.0f, 2.0f, 0xFFBECDFF);
							scoreName.invalidate();

							scorePoints = (TextView) view.findViewById(R.id.scorePoints);
							scorePoints.setTypeface(tf);
							scorePoints.setTextColor(Color.WHITE);
							scorePoints.setText("");					
							scorePoints.invalidate();
							
							listScores.addView(ll); 
														
							progressBar.setVisibility(View.GONE);
							progressBar.invalidate();
							progressTextView.setVisibility(View.GONE);
							progressTextView.invalidate();	

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else{		
						// A non-empty list is handed to refreshScoreData, which clears and redraws
						// the list and hides the progress views itself.
						refreshScoreData(scoreList);				
						return;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a mode key, compared case-insensitively, to an index of difficulty times five plus
	 * size. Normal 3x3 to 7x7 give 0 to 4, Nightmare gives 5 to 9, and Hell gives 10 to 14; for
	 * example, Hell5x5 gives 2*5+2 = 12.
	 */
	public int getChildPosition(String key){

		if (key.equalsIgnoreCase(GlobalVars.normal3x3)) return 0;
		if (key.equalsIgnoreCase(GlobalVars.normal4x4))	return 1;
		if (key.equalsIgnoreCase(GlobalVars.normal5x5))	return 2;
		if (key.equalsIgnoreCase(GlobalVars.normal6x6))	return 3;
		if (key.equalsIgnoreCase(GlobalVars.normal7x7))	return 4;

		if (key.equalsIgnoreCase(GlobalVars.Nightmare3x3))	return 5;
		if (key.equalsIgnoreCase(GlobalVars.Nightmare4x4)) return 6;
		if (key.equalsIgnoreCase(GlobalVars.Nightmare5x5))	return 7;
		if (key.equalsIgnoreCase(GlobalVars.Nightmare6x6))	return 8;
		if (key.equalsIgnoreCase(GlobalVars.Nightmare7x7))	return 9;

		if (key.equalsIgnoreCase(GlobalVars.Hell3x3)) return 10;
		if (key.equalsIgnoreCase(GlobalVars.Hell4x4)) return 11;
		if (key.equalsIgnoreCase(GlobalVars.Hell5x5))	return 12;
		if (key.equalsIgnoreCase(GlobalVars.Hell6x6))	return 13;
		if (key.equalsIgnoreCase(GlobalVars.Hell7x7))	return 14;

		// Any unmatched key gets the same 0 as normal3x3.
		return 0;
	}		
		
	public String getKey(){		
		return HighScoresManager.KEY_SCORE;	
	}

	/**
	 * Appends one row per cached ScoreData entry without clearing listScores first, numbering
	 * places from 1.
	 */
	public void getCachedHighScores(){

		try {
			Vector<PlayerData> scores = ScoreData.getInstance().getScoreData();
			for (int i = 0 ; i < scores.size() ; ++i){

				LinearLayout ll = new LinearLayout(context);
				View view = getLayoutInflater().inflate(R.layout.score_list, ll);

				scoreplace = (TextView) view.findViewById(R.id.scorePlace);
				scoreplace.setTypeface(tf);
				// Dark gray marks these rows as cached until the online list replaces them.
				scoreplace.setTextColor(Color.DKGRAY);
				scoreplace.setText(Integer.toString(i + 1) + ".");					
				scoreplace.invalidate();

				scoreName = (TextView) view.findViewById(R.id.scoreName);
				scoreName.setTypeface(tf);
				scoreName.setTextColor(Color.DKGRAY);
				scoreName.setText(scores.elementAt(i).getPlayerName().toUpperCase());						
				scoreName.invalidate();

				scorePoints = (TextView) view.findViewById(R.id.scorePoints);
				scorePoints.setTypeface(tf);
				scorePoints.setTextColor(Color.DKGRAY);
				scorePoints.setText(scores.elementAt(i).getPlayerScore().toUpperCase());						
				scorePoints.invalidate();

				listScores.addView(ll); 							
			}	


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a banner ad and registers this activity as its listener, so a presented ad reaches
	 * onPresentScreen.
	 */
	public void displayAd(){
		LinearLayout adHolder = (LinearLayout)findViewById(R.id.adHolder);
		AdView adView = new AdView(this, AdSize.BANNER, GlobalVars.ADMOB_PUBLISHER_ID);
		adView.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		// The view is placed in the holder before the request is issued, so the ad has a parent to
		// show in as soon as it loads.
		adHolder.addView(adView);
		adView.loadAd(adRequest);
	}
	
	/**
	 * Rebuilds the table from server rows, in list order. For three rows it adds "1.", "2." and
	 * "3.", then the spacer and the footer, giving five children in listScores.
	 */
	public void refreshScoreData(List<ParseObject> scoreList){
		
		// An empty or null list changes nothing, so the current rows and the progress views stay
		// as they are.
		if (scoreList == null || scoreList.size() == 0) return;
		
		listScores.removeAllViews();

		for (int i = 0 ; i < scoreList.size() ; i++){

			int color = Color.WHITE;

			LinearLayout ll = new LinearLayout(context);
			View view = getLayoutInflater().inflate(R.layout.score_list, ll); 

			// Highlight the current user's own entry
			if (scoreList.get(i).getObjectId().equals(UserId.getInstance().getUserId())){
				color = getResources().getColor(R.color.custom_color_blue_shadow);
			}

			scoreplace = (TextView) view.findViewById(R.id.scorePlace);
			scoreplace.setTypeface(tf);
			scoreplace.setTextColor(color);
			scoreplace.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFFBECDFF);
			scoreplace.setText(Integer.toString(i + 1) + ".");					
			scoreplace.invalidate();

			scoreName = (TextView) view.findViewById(R.id.scoreName);
			scoreName.setTypeface(tf);
			scoreName.setTextColor(color);
			scoreName.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFFBECDFF);
			// The name field is upper-cased, so a row without a "name" value would throw and stop
			// the rebuild.
			scoreName.setText(scoreList.get(i).getString("name").toUpperCase());						
			scoreName.invalidate();

			scorePoints = (TextView) view.findViewById(R.id.scorePoints);
			scorePoints.setTypeface(tf);
			scorePoints.setTextColor(color);
			scorePoints.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFFBECDFF);
			// The score is read as an int and shown as a plain decimal number.
			scorePoints.setText(Integer.toString(scoreList.get(i).getInt("score")));						
			scorePoints.invalidate();

			listScores.addView(ll); 							
		}

		listScores.addView(new TextView(context));

		LinearLayout ll = new LinearLayout(context);
		View view = getLayoutInflater().inflate(R.layout.score_list, ll); 	

		scoreplace = (TextView) view.findViewById(R.id.scorePlace);		
		scoreplace.setTypeface(tf);
		scoreplace.setTextColor(Color.WHITE);
		scoreplace.setText("");
		scoreplace.invalidate();
		
		scoreName = (TextView) view.findViewById(R.id.scoreName);
		scoreName.setTypeface(tf);
		scoreName.setTextColor(Color.WHITE);
		
		String myHighScore = ScoreData.getInstance().getUserHighScore();
		// The footer label appears only when a local high score exists. An empty string leaves the
		// line blank.
		scoreName.setText(myHighScore.length()>0?"YOUR SCORE: " + myHighScore:"");		

		scoreName.setTextSize(getResources().getDimension(R.dimen.scores_text_size_small));
		scoreName.setShadowLayer(2.0f, 2.0f, 2.0f, 0xFFBECDFF);
		scoreName.invalidate();

		scorePoints = (TextView) view.findViewById(R.id.scorePoints);
		scorePoints.setTypeface(tf);
		scorePoints.setTextColor(Color.WHITE);
		scorePoints.setText("");					
		scorePoints.invalidate();
		
		listScores.addView(ll); 
		
		progressBar.setVisibility(View.GONE);
		progressBar.invalidate();
		progressTextView.setVisibility(View.GONE);
		progressTextView.invalidate();		
	}

	@Override
	protected void onStop() {
		Log.d("STOP", "STOP");
		// Leaving by any route other than the back key, such as going home, pauses the music. A
		// back press keeps it playing for the screen underneath.
		if (!backPressed)
			SoundManager.pause();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!backPressed)
			SoundManager.resume();
		// Reset here so that a later stop not caused by back pauses the music again.
		backPressed = false;
	}

	@Override
	public void onBackPressed() {
		// Must be set before super.onBackPressed, which finishes the activity and leads to onStop.
		backPressed = true;
		super.onBackPressed();
	}

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		// Reports the ad interaction through HighScoresManager, tagged with this activity's full
		// class name.
		HighScoresManager hsm = new HighScoresManager(this);
		hsm.adClicked(this.getClass().getName());
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
	}

}
