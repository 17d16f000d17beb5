/*
 * Runs one round of a number-grid puzzle: it builds an NUM x NUM board of numbers, some cells
 * fixed, and the player swaps free cells until CalculateSum reports that the board reaches
 * sumToMatch. Each tap goes through the click listener built in setupControls, which updates
 * buttonSelected and nums, starts a Sum check and calls redrawControls. A java.util.Timer drives
 * Stopwatch, which writes the elapsed "MM:SS" into score. When the sum matches, the timer stops
 * and calculateAndStoreResult scores the round and opens the win or lost screen behind a curtain
 * animation. onTryAgainClick rebuilds the whole board for another round.
 */
package com.belriro.ms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.belriro.ms.model.AnimationCallback;
import com.belriro.ms.model.Animations;
import com.belriro.ms.model.ButtonClickedCallback;
import com.belriro.ms.model.CalculateSum;
import com.belriro.ms.model.DetermineMatrix;
import com.belriro.ms.model.GlobalVars;
import com.belriro.ms.model.HighScoreCalculation;
import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.PlayerData;
import com.belriro.ms.model.ScoreData;
import com.belriro.ms.model.ShowGameLostInfo;
import com.belriro.ms.model.ShowGameWinInfo;
import com.belriro.ms.model.SoundManager;
import com.belriro.ms.model.StoreOptionsData;
import com.belriro.ms.model.StoreScoreData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends Activity implements AdListener{
	
	//gfx
	private Context pa;
	/**
	 * Side length of the square grid; onCreate replaces the default with the value from getOrder,
	 * 3 to 7.
	 */
	private int NUM = 3;	//  NUM x NUM
	/**
	 * Cell values as strings, indexed [row][column]; swaps exchange these entries and CalculateSum
	 * reads them.
	 */
	private String[][] nums;
	/**
	 * One entry per cell, 1 when selected; selectButton keeps at most one cell at 1.
	 */
	private int[][] buttonSelected;
	private int[] selectionOnButton;
	/**
	 * Flat indices (NUM*row+column) of the two cells in the latest swap, read by redrawControls to
	 * animate them.
	 */
	int[] animateSwitch;
	private LinearLayout llAll;
	/**
	 * How many cells are fixed and cannot be tapped; onCreate sets it from DetermineMatrix.
	 */
	private int MAX_FIXED = 3;
	private ArrayList<TextView> txtNums;
	private int COLOR_ACTIVE = 0xffa6ff94;
	private int COLOR_INACTIVE = 0xffff9494;
	private int sumToMatch;
	private int countSec = 0;		// counts seconds
	private int countMin = 0;  		// counts minutes
	private Timer stopwatch;
	private String difficulty;
	private String order;
	private Typeface tf,tfScores;
	private TextView txtSum, txtTime,txtSumTitle, txtTimeTitle;
	/**
	 * 1 marks a fixed cell, which gets the fixed drawable, the inactive text colour and no click
	 * handling.
	 */
	private int[][] buttonsFixed;
			
	boolean switchNumber=false;	
    private Animation animationFadeIn;
    private Bitmap bitmap;
	
    //game & score
	private int numOfSwitches; 	
	/**
	 * Set once the board reaches the target; while true the cell click listener ignores every tap.
	 */
	private boolean sumMatched=false;
	/**
	 * Elapsed time as "MM:SS", written by Stopwatch and parsed back into seconds by
	 * calculateAndStoreResult.
	 */
	private String score = "00:00";
	private int points;

	//share screen
	private ShowShareScreen shareView;
	
	//game over views
	private ShowGameLostInfo gameLost;
	private ShowGameWinInfo gameWin;
	
	/**
	 * True when the player leaves on purpose, so onStop skips pausing the sound and onResume skips
	 * resuming it.
	 */
	private boolean backPressed=false;
	
	private ImageView curtainLeft, curtainRight;
	private LinearLayout curtainHolder;		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.hold);
		setContentView(R.layout.play);
		pa = this;
		
		//get difficulty and order from OptionsData instance		
		difficulty = OptionsData.getInstance().getDifficulty();
		order = OptionsData.getInstance().getOrder();
		
		tf = Typeface.createFromAsset(getAssets(), "font/EurostileLTStdBold.otf");
		tfScores = Typeface.createFromAsset(getAssets(), "font/MISTRAL.TTF");
		bitmap = BitmapFactory.decodeResource(getResources(), getBtnNumberResourceId());
		
		// Must run before the arrays below are sized, since they all use NUM.
		NUM = getOrder();
		
		MAX_FIXED = DetermineMatrix.maxFixedNumbers(getOrder(), difficulty);

		//array that holds information about each button if it's selected
		//zero means not selected, 1 means selected
		buttonSelected = new int[NUM][NUM];
		for (int k = 0; k < NUM; k++) 
			for (int l = 0; l < NUM; l++) buttonSelected[k][l] = 0;
		
		buttonsFixed = new int[NUM][NUM];	
		selectionOnButton = new int[2];
		selectionOnButton[0] = 0;
		selectionOnButton[1] = 0;
		animateSwitch = new int[2];
		
		//mark the first MAX_FIXED cells as fixed, then shuffle them
		int tempMax = 0;
		for(int k=0; k<NUM; k++){
			for(int l=0; l<NUM; l++){
				// Marks cells in row-major order until MAX_FIXED are set; with NUM 3 and MAX_FIXED
				// 2, cells (0,0) and (0,1) become fixed before the shuffle scatters them.
				if(tempMax<MAX_FIXED) 						buttonsFixed[k][l] = 1;
				else 												buttonsFixed[k][l] = 0;
				tempMax++;
			}
		}

		buttonsFixed =  DetermineMatrix.shuffleNumbers(buttonsFixed);
		
		txtSum = (TextView)findViewById(R.id.txtSum);
		txtSum.setTypeface(tfScores);
		txtTime = (TextView)findViewById(R.id.txtTime);
		txtTime.setTypeface(tfScores);
		txtSumTitle = (TextView)findViewById(R.id.txtMagicNumberTitle);
		txtSumTitle.setTypeface(tfScores);
		txtTimeTitle = (TextView)findViewById(R.id.txtTimeTitle);
		txtTimeTitle.setTypeface(tfScores);
		
		
		int[][] temp = DetermineMatrix.determineFinalMatrix(NUM);
		// Scatters the generated values using the fixed layout, and the result is copied into nums
		// as strings.
		temp = DetermineMatrix.shuffleNumbers(temp, buttonsFixed, MAX_FIXED);
		nums = new String[NUM][NUM];
		
		for(int k=0; k<NUM; k++){
			for(int l=0; l<NUM; l++){
				nums[k][l]= Integer.toString(temp[k][l]);
			}
		}
		
		// The base value NUM*(NUM*NUM+1)/2 is 15 for a 3x3 grid; if factor were 2, the first
		// branch gives 15+3*2 = 21 and the other gives 15*2 = 30.
		if(DetermineMatrix.firstWayToChangeMatrix==DetermineMatrix.FIRST_SOLUTION_1)
			sumToMatch = NUM*(NUM*NUM+1)/2+NUM*DetermineMatrix.factor;
		else sumToMatch  = (NUM*(NUM*NUM+1)/2)*DetermineMatrix.factor;
		
		// On the hell difficulty the target is hidden and shown as "?".
		if(difficulty.equalsIgnoreCase(GlobalVars.hell)) txtSum.setText("?");
		else txtSum.setText(Integer.toString(sumToMatch));
		
		llAll = (LinearLayout)findViewById(R.id.btnHolder);
		displayAd();
		
		setupControls();
		setupCurtains();
		
		stopwatch = new Timer();
		// The first tick comes after one second, so score stays "00:00" until then.
		stopwatch.scheduleAtFixedRate(new Stopwatch(), 1000, 1000);

	}
		
	/**
	 * Rebuilds the grid views from scratch: one horizontal row per i and one RelativeLayout per
	 * cell, holding an image with a text view stretched over it. txtNums gets the text views in
	 * row-major order, so cell (i,j) is txtNums.get(NUM*i+j) for redrawControls.
	 */
	private void setupControls(){

		llAll.removeAllViews();
		sumMatched = false;
		txtNums = new ArrayList<TextView>();
		
		if(difficulty.equalsIgnoreCase(GlobalVars.hell)) txtSum.setText("?");
		else txtSum.setText(Integer.toString(sumToMatch));

		for(int i=0; i<NUM; i++){
			LinearLayout btnHold = new LinearLayout(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			btnHold.setLayoutParams(params);
			llAll.addView(btnHold);
			
			for(int j=0; j<NUM; j++){
				RelativeLayout rl = new RelativeLayout(this);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rl.setLayoutParams(param);
				final int indexI = i;
				final int indexJ = j;
				
				ImageView image = new ImageView(this);
				image.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// Tap rules: with nothing selected a free cell becomes selected; with
						// another cell selected, the two swap and the selection clears; tapping
						// the selected cell deselects it.
						if(!sumMatched){
							if(buttonSelected[indexI][indexJ]==0){
								if(selectedNumberIndex()[0]==-1 && selectedNumberIndex()[1]==-1)
									selectButton(indexI, indexJ);
								else {
									switchNumbers(indexI, indexJ);
									deselectAllButtons();
								}
							}else deselectButton(indexI, indexJ);
							
							selectionOnButton[0]=indexI;
							selectionOnButton[1]=indexJ;
							
							// After each tap the board is checked for the target sum and redrawn.
							Sum calc = new Sum();
							calc.start();
									
							redrawControls();

						}
					}
				});

				
				// Ids run from 1 to NUM*NUM and are unique per cell, so the alignment rules below
				// can point the text view at its own image; for NUM 3, cell (1,2) gets id 6.
				image.setId(NUM*i+j+1);
				image.setImageDrawable(buttonsFixed[indexI][indexJ]==1 ? getResources().getDrawable(getBtnNumberFixedResourceId()) : buttonSelected[indexI][indexJ]==1 ? getResources().getDrawable(getBtnNumberSelectedResourceId()) : getResources().getDrawable(getBtnNumberResourceId()));
				image.setClickable(buttonsFixed[indexI][indexJ]!=1);
				rl.addView(image);
				
				TextView tv = new TextView(this);
				param.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
				param.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
				param.addRule(RelativeLayout.ALIGN_TOP, image.getId());
				param.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
				tv.setTypeface(tf);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
				tv.setText(nums[indexI][indexJ]);
				if(buttonsFixed[indexI][indexJ]==1)
					tv.setTextColor(COLOR_INACTIVE);
				else tv.setTextColor(COLOR_ACTIVE);
				
				tv.setGravity(Gravity.CENTER);
				rl.addView(tv, param);
				txtNums.add(tv);
				
				btnHold.addView(rl);

			}
		}
	}
	
	/**
	 * Pulses the selected cell's text with a scale animation around the button bitmap's centre and
	 * clears animation on the others. The two cells in animateSwitch fade out over 500 ms, take
	 * their new text from nums and fade back in over 100 ms; every other cell gets its text set at
	 * once.
	 */
	private void redrawControls(){
		for(int i=0; i<NUM; i++){
			for(int j=0; j<NUM; j++){
				
				if(buttonSelected[i][j]==1){
					ScaleAnimation scale = new ScaleAnimation(
							0.8f, 1.1f, 0.8f, 1.1f,
							bitmap.getWidth()/2, 
							bitmap.getHeight()/2);
				    scale.setDuration(1000);
				    scale.setRepeatCount(Animation.INFINITE);
				    scale.setRepeatMode(Animation.REVERSE);
				    
				    TranslateAnimation translateMenu = new TranslateAnimation(0, 0, -2, 2);
				    translateMenu.setDuration(200);
				    translateMenu.setRepeatCount(Animation.INFINITE);
				    translateMenu.setRepeatMode(Animation.REVERSE);
				    
				    txtNums.get(NUM*i+j).startAnimation(scale);

				}else  txtNums.get(NUM*i+j).clearAnimation();
				

				
				if(switchNumber && (animateSwitch[0]==NUM*i+j || animateSwitch[1]==NUM*i+j)){
					final int indexI = i;
					final int indexJ = j;
					Animation animationFadeOut = new AlphaAnimation(1, 0);
					animationFadeOut.setDuration(500);
					animationFadeIn = new AlphaAnimation(0, 1);
					animationFadeIn.setDuration(100);
					animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
						
						public void onAnimationStart(Animation animation) { }
						public void onAnimationRepeat(Animation animation) { }
						
						public void onAnimationEnd(Animation animation) {
							txtNums.get(NUM*indexI+indexJ).setVisibility(View.INVISIBLE);
							txtNums.get(NUM*indexI+indexJ).setText(nums[indexI][indexJ]);
							txtNums.get(NUM*indexI+indexJ).invalidate();
							txtNums.get(NUM*indexI+indexJ).setAnimation(animationFadeIn);
							txtNums.get(NUM*indexI+indexJ).setVisibility(View.VISIBLE);
						}
					});
					
					txtNums.get(NUM*indexI+indexJ).startAnimation(animationFadeOut);
				}
				else {
					txtNums.get(NUM*i+j).setText(nums[i][j]);
					txtNums.get(NUM*i+j).invalidate();
				}
			}
		}
		
		// Clearing the flag makes the swap animation run for a single redraw only.
		switchNumber=false;
	}

	/**
	 * Swaps the tapped cell with the one selected, records both flat indices for the redraw,
	 * counts the swap for scoring and plays the button sound; it does nothing when no cell is
	 * selected.
	 */
	public void switchNumbers(int i, int j){
		if(selectedNumberIndex()[0]==-1 || selectedNumberIndex()[1]==-1) 		return;
				
		animateSwitch[0] = NUM*i+j;
		animateSwitch[1] = NUM*selectedNumberIndex()[0]+selectedNumberIndex()[1];
		
		String temp = nums[i][j];
		nums[i][j] = nums[selectedNumberIndex()[0]][selectedNumberIndex()[1]];
		nums[selectedNumberIndex()[0]][selectedNumberIndex()[1]] = temp;
		
		switchNumber = true;
		
		//counts number of switches for HighScoreCalculation
		numOfSwitches++;
		
		SoundManager sm = new SoundManager(PlayActivity.this);
		sm.playButtonSound();
	}
	
	/**
	 * Scans row by row and returns the first selected cell, or {-1,-1} when none is selected.
	 */
	public int[] selectedNumberIndex(){
		int[] index={-1,-1};
		for(int i=0; i<NUM; i++){
			for(int j=0; j<NUM; j++){
				if(buttonSelected[i][j]==1){
					index[0]=i;
					index[1]=j;
					return index;
				}
			}
		}
		
		return index;
	}

	
	/**
	 * Selects exactly one cell and clears the rest; called with (-1,-1) it matches no cell, which
	 * clears them all.
	 */
	public void selectButton(int i, int j){
		for(int k=0; k<NUM; k++){
			for(int l=0; l<NUM; l++){
				if(k==i && l==j){
					buttonSelected[k][l]=1;
				}
				else {
					buttonSelected[k][l]=0;
				}
			}
		}
	}
	
	public void deselectButton(int i, int j){
		for(int k=0; k<NUM; k++){
			for(int l=0; l<NUM; l++){
				if(k==i && l==j) {
					buttonSelected[k][l]=0;
					break;
				}
			}
		}
	}
	
	public void deselectAllButtons(){
		for(int k=0; k<NUM; k++) 
			for(int l=0; l<NUM; l++) 
				if(buttonSelected[k][l]==1) 	buttonSelected[k][l]=0;
	}

	/**
	 * Runs the sum check on the UI thread; on a match it blocks further taps, stops the stopwatch
	 * and ends the round, printing any exception that scoring throws.
	 */
	class Sum extends Thread{
		@Override
		public void run() {
			runOnUiThread(new Runnable() {		
				public void run() {
					if(CalculateSum.sum(nums, sumToMatch)){
						sumMatched=true;
						runOnUiThread(new Runnable() {
							public void run() {
								stopwatch.cancel();
								try {
									calculateAndStoreResult();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			});
			
		}
	}
	
	/**
	 * Maps the order option to a side length of 4 to 7; 3x3 and any unrecognised value give 3.
	 */
	public int getOrder(){
		int number = 3;

		if(!order.equals(GlobalVars.order_3x3)){
			if(order.equals(GlobalVars.order_4x4)) 				number = 4;
			else if(order.equals(GlobalVars.order_5x5)) 		number = 5;
			else if(order.equals(GlobalVars.order_6x6)) 		number = 6;
			else if(order.equals(GlobalVars.order_7x7)) 		number = 7;

		}
		
		return number;
	}
	
	/**
	 * Ends the round and shows either the win screen or the lost screen, also before the first
	 * stopwatch tick, while score is still "00:00".
	 */
	public void calculateAndStoreResult() throws Exception{
		
		if(score!=null) {
			// Minutes come from the first two characters and seconds from after the colon; "02:07"
			// gives 2*60+7 = 127 seconds.
			int min = Integer.parseInt(score.substring(0,2));
			int sec = Integer.parseInt(score.substring(3));
			int time = min*60+sec;
			int scoreOld=0;
			
			// If the stored high score is missing or not a number, scoreOld stays 0.
			try{
				scoreOld = Integer.parseInt(ScoreData.getInstance().getUserHighScore());
			} catch (Exception e) {}

			HighScoreCalculation hsc = new HighScoreCalculation(time, difficulty, order, numOfSwitches);
			points = hsc.getScore();

			if(points<0) 		points = 0;
			
			// Beating the stored score, or having none yet (0), counts as a win even with 0
			// points; otherwise the lost screen shows the old best next to the new points.
			if(points>scoreOld || scoreOld==0){
				gameWin = new ShowGameWinInfo(this, (LinearLayout)findViewById(R.id.includeGameWin), Integer.toString(points), 
					new ButtonClickedCallback() {
						
						public void handleClick(int type) {}
						
						public void handleClick(String inputText) {
							try {
								onSaveNameClick(inputText);
								HighScoresManager hsm = new HighScoresManager(pa);
								hsm.updateScore(inputText, Integer.toString(points), difficulty, order, score, numOfSwitches);
							}catch (Exception e) {		
								
								e.printStackTrace();
							}
							
						}
					});
				
				gameWin.getView().requestFocus();
				// true makes the curtain callback open the soft keyboard for the name entry on the
				// win screen.
				startCurtainAnimation(gameWin.getView(), true);
			}
			else {
				gameLost = new ShowGameLostInfo(this, (LinearLayout)findViewById(R.id.includeGameLost), ScoreData.getInstance().getUserHighScore(), Integer.toString(points), 
						new ButtonClickedCallback() {

						public void handleClick(int type) {}
	
						public void handleClick(String inputText) {
							onTryAgainClick();
							gameLost.getView().setVisibility(View.GONE);
						}
					});
				
				startCurtainAnimation(gameLost.getView(),false);
			}

		}
	}
	
	/**
	 * Picks the cell drawable that fits the grid size, falling back to the 3x3 one.
	 */
	public int getBtnNumberResourceId(){
		if(order.equals(GlobalVars.order_3x3)) 			return R.drawable.btn_num3;
		else if(order.equals(GlobalVars.order_4x4)) 	return R.drawable.btn_num4;
		else if(order.equals(GlobalVars.order_5x5))	return R.drawable.btn_num5;
		else if(order.equals(GlobalVars.order_6x6)) 	return R.drawable.btn_num6;	
		else if(order.equals(GlobalVars.order_7x7)) 	return R.drawable.btn_num7;
		else 																	return R.drawable.btn_num3;
	}
	
	public int getBtnNumberFixedResourceId(){
		
		if(order.equals(GlobalVars.order_3x3))		return R.drawable.btn_num_fixed3;
		else if(order.equals(GlobalVars.order_4x4))	return R.drawable.btn_num_fixed4;
		else if(order.equals(GlobalVars.order_5x5)) 	return R.drawable.btn_num_fixed5;
		else if(order.equals(GlobalVars.order_6x6)) 	return R.drawable.btn_num_fixed6;	
		else if(order.equals(GlobalVars.order_7x7)) 	return R.drawable.btn_num_fixed7;
		else 																	return R.drawable.btn_num_fixed3;
	}
	
	/**
	 * Selected cells use the normal drawable, so selection shows only through the pulsing
	 * animation in redrawControls.
	 */
	public int getBtnNumberSelectedResourceId(){
		return getBtnNumberResourceId();
	}

	/**
	 * Text size in sp shrinks as the grid grows, from 33 for 3x3 to 15 for 7x7, so numbers fit the
	 * smaller buttons.
	 */
	public int getTextSize(){
		switch(getOrder()){
			case 3:
				return 33;
			case 4:
				return 27;
			case 5:
				return 22;
			case 6:
				return 18;
			case 7:
				return 15;
			default:
				return 15;
		}

	}
	
	/**
	 * Saves the winning result under the entered name, persists both score and options data, then
	 * swaps the win view for the share screen.
	 */
	public void onSaveNameClick(String input) throws Exception{

		PlayerData pd = new PlayerData();
		pd.setPlayerName(input);
		pd.setPlayerScore(Integer.toString(points));
		pd.setDifficulty(difficulty);
		pd.setOrder(order);
		pd.setSwitches(numOfSwitches);
		pd.setTime(score);
		
		ScoreData.getInstance().updateUserScore(pd);
		StoreScoreData.getInstance().save();
		OptionsData.getInstance().setPlayerName(input);
		StoreOptionsData.getInstance().save();

		gameWin.getView().setVisibility(View.GONE);
		shareView = new ShowShareScreen(this, (LinearLayout)findViewById(R.id.includeShare), Integer.toString(points), 
				 new ButtonClickedCallback() {
					public void handleClick(String inputText) {}
				 
					public void handleClick(int type) {
						switch(type){
							case GlobalVars.CLICK_TYPE_PLAY_AGAIN:	// try again
								onTryAgainClick();
								shareView.getView().setVisibility(View.GONE);
								break;
							case GlobalVars.CLICK_TYPE_BACK:	// back to menu
								// Set before finish so onStop leaves the sound playing when
								// returning to the menu.
								backPressed = true;
								finish();
								
								break;
							case GlobalVars.CLICK_TYPE_SHARE:	// share
								Intent postOnFacebookWallIntent = new Intent(PlayActivity.this, ShareOnFacebookActivity.class); 
						    	postOnFacebookWallIntent.putExtra("facebookImage", "https://play.google.com/store/apps/details?id=com.belriro.ms&hl=en"); 
						    	// Points are passed to the share screen only when positive.
						    	if(points>0) 		postOnFacebookWallIntent.putExtra(ShareOnFacebookActivity.POINTS, Integer.toString(points)); 
						    	startActivity(postOnFacebookWallIntent);
								break;
			
						}
					}
				});	
			shareView.getView().setVisibility(View.VISIBLE);
	}

	/**
	 * Repeats the board setup from onCreate with a new fixed layout, values and target, then
	 * resets the selection, views, clock and swap count. A fresh Timer is created because a
	 * cancelled java.util.Timer cannot schedule new tasks.
	 */
	public void onTryAgainClick(){
		
		//mark the first MAX_FIXED cells as fixed, then shuffle them
		int tempMax = 0;
		for(int k=0; k<NUM; k++){
			for(int l=0; l<NUM; l++){
				if(tempMax<MAX_FIXED) 						buttonsFixed[k][l] = 1;
				else 												buttonsFixed[k][l] = 0;
				tempMax++;
			}
		}

		buttonsFixed =  DetermineMatrix.shuffleNumbers(buttonsFixed);
		
		int[][] temp = DetermineMatrix.determineFinalMatrix(NUM);
		temp = DetermineMatrix.shuffleNumbers(temp, buttonsFixed, MAX_FIXED);

		for(int k=0; k<NUM; k++){
			for(int l=0; l<NUM; l++){
				nums[k][l]= Integer.toString(temp[k][l]);
			}
		}

		if(DetermineMatrix.firstWayToChangeMatrix==DetermineMatrix.FIRST_SOLUTION_1)
			sumToMatch = NUM*(NUM*NUM+1)/2+NUM*DetermineMatrix.factor;
		else sumToMatch  = (NUM*(NUM*NUM+1)/2)*DetermineMatrix.factor;
					
		selectButton(-1, -1);
		setupControls();
		setupCurtains();
		countSec=0;
		countMin=0;
		score="00:00";
		numOfSwitches=0;
		stopwatch = new Timer();
		stopwatch.scheduleAtFixedRate(new Stopwatch(), 1000, 1000);
		
	}
	

	/**
	 * Runs once a second on the timer thread and moves the counter update onto the UI thread, so
	 * the counters and the time label change only there. At 00:59 the next tick gives seconds 0
	 * and minutes 1, shown as "01:00".
	 */
	private class Stopwatch extends TimerTask{

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				public void run() {
					if(countSec==59){
						countSec=0;
						countMin++;
					}else countSec++;
					
					runOnUiThread(new Runnable() {

						public void run() {
							String temp1 = String.format("%02d", countMin);
							String temp2 = String.format("%02d", countSec);
							score = temp1 + ":" + temp2;
							txtTime.setText(score);

						}
					});

				}
			});
		}
	}

	/**
	 * Looks up the curtain images and hides their holder until a round ends.
	 */
	private void setupCurtains(){
		//get views
		curtainHolder = (LinearLayout) findViewById(R.id.curtainAnim);
		curtainHolder.setVisibility(View.GONE);

		curtainLeft = (ImageView) curtainHolder.findViewById(R.id.imageView1);
		curtainRight = (ImageView) curtainHolder.findViewById(R.id.imageView2);
		
	}
	
	/**
	 * Shows the curtains and, when their animation ends, reveals the given result view with a
	 * one-second fade-in; if asked, the soft keyboard is forced open after the fade.
	 */
	public void startCurtainAnimation(final View view, final boolean openVirtualKeybord){
		curtainHolder.setVisibility(View.VISIBLE);
		Animations.startCurtainAnimation(
				this, curtainLeft, curtainRight, new AnimationCallback() {
					
					@Override
					public void onAnimationFinished() {
						view.setVisibility(View.VISIBLE);
						AlphaAnimation animFadeIn = new AlphaAnimation(0.0f, 1.0f);
				        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {							
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								if(openVirtualKeybord){
									InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									if (imm != null) {
										imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
									}	
								}
							}
						});
				        animFadeIn.setDuration(1000);
				        view.startAnimation(animFadeIn);

					}
				});
	}
	
	/**
	 * Adds a banner ad to its holder with this activity as listener and requests an ad.
	 */
	public void displayAd(){
		LinearLayout adHolder = (LinearLayout)findViewById(R.id.adHolder);
		AdView adView = new AdView(this, AdSize.BANNER, GlobalVars.ADMOB_PUBLISHER_ID);
		adView.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		
		adHolder.addView(adView);
		
		adView.loadAd(adRequest);
	}
	
	@Override
	protected void onStop() {
		Log.d("PLAY ACTIVITY", "STOP");
		if(!backPressed)SoundManager.pause();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the stopwatch so its task stops posting to this activity after it is gone.
		stopwatch.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("PLAY ACTIVITY", "RESUME");
		if(!backPressed)SoundManager.resume();
		// Reset so that a later stop and resume, such as going to the background, pauses and
		// resumes sound again.
		backPressed=false;
		this.findViewById(R.id.allHolder).requestFocus();
	}

	@Override
	public void onBackPressed() {
		backPressed = true;
		super.onBackPressed();
	}

	@Override
	public void onDismissScreen(Ad arg0) {}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {}

	@Override
	public void onLeaveApplication(Ad arg0) {}

	@Override
	public void onPresentScreen(Ad ad) {
		// Records an opened ad through HighScoresManager, tagged with this activity's class name.
		HighScoresManager hsm = new HighScoresManager(pa);
		hsm.adClicked(this.getClass().getName());		
	}

	@Override
	public void onReceiveAd(Ad arg0) {}
	
}
