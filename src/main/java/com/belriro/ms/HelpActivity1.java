/*
 * Runs a self-playing help demo on a 3x3 grid of number tiles, then plays a short sequence of
 * images and starts the demo over. howToPlayAnimation resets the grid state and calls
 * setupControls, which builds the tile views and starts a timer. The timer fakes taps from
 * movingQuene; each tap selects a tile or swaps its number with the selected one, starts a Sum
 * thread to check the grid, and redraws. When Sum reports a match, the ViewFlipper slides to its
 * second page and onFinishedAnimation fades images in one per second. After that, playAgain
 * rebuilds everything. The timers and threads share movingIndex, currentImage, sumMatched and
 * paused with the UI thread.
 */
package com.belriro.ms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.belriro.ms.model.CalculateSum;
import com.belriro.ms.model.DetermineMatrix;
import com.belriro.ms.model.GlobalVars;
import com.belriro.ms.model.HighScoresManager;
import com.belriro.ms.model.SoundManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HelpActivity1  extends Activity implements AdListener{

	/**
	 * Flat indices (NUM*i+j) of the two tiles from the last swap, which redrawControls reads only
	 * while switchNumber is true.
	 */
	int[] animateSwitch;
	private Bitmap bitmap;
	private Typeface tf;
	private int NUM = 3;
	/**
	 * A 1 marks a tile that gets the fixed drawable and the inactive text color and is not
	 * clickable; in the demo these are (0,1), (0,2) and (2,0).
	 */
	private int[][] buttonsFixed;
	private String[][] nums;
	ImageView[] image;
	/**
	 * A 1 marks the selected tile; selectButton clears every other cell, so at most one is set at
	 * a time.
	 */
	private int[][] buttonSelected;
	private int MAX_FIXED = 3;
	
	private ArrayList<TextView> txtNums;
	
	private Animation animationFadeIn;
	private String order;
	private int COLOR_ACTIVE=0xffa6ff94;
	private int COLOR_INACTIVE=0xffff9494;
	AnimationDrawable animation;
	private LinearLayout llAll;
	
	private ViewFlipper viewFlipper;
	/**
	 * Set by switchNumbers and cleared at the end of redrawControls, so the fade plays for one
	 * redraw only.
	 */
	boolean switchNumber=false;
	
	/**
	 * Once true, tile clicks are ignored until setupControls clears it for the next round.
	 */
	private boolean sumMatched = false;
	
	/**
	 * Cell of the last tap, written by every click.
	 */
	private int[] selectionOnButton;
	
	Timer timer;
	Timer timer1;
	private boolean backPressed=false;
	private boolean paused=false;
	
	/**
	 * Flat indices tapped in order, e.g. 5 is row 1, column 2. Traced from an empty selection: 0
	 * selects (0,0), 5 swaps it with (1,2), 8 selects (2,2), 5 swaps with (1,2), 3 selects (1,0),
	 * and 4 swaps with (1,1).
	 */
	int[] movingQuene = new int[]{0,5,8,5,3,4};
	int movingIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.hold);
		setContentView(R.layout.help_activity_layout_1);
		
		llAll = (LinearLayout)findViewById(R.id.btnHolder);
		
		howToPlayAnimation();
		
		displayAd();
	}
	
	/**
	 * Needs nums, buttonsFixed, buttonSelected and tf already filled, which howToPlayAnimation
	 * does before calling this.
	 */
	private void setupControls(){
		llAll.removeAllViews();
		sumMatched = false;
		
		txtNums = new ArrayList<TextView>();
		
		// Views are stored row-major, so image[k] and txtNums.get(k) are the same cell for k =
		// NUM*i+j.
		image = new ImageView[NUM*NUM];
		
		viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
		viewFlipper.setDisplayedChild(0);
		
		animationHolder = (RelativeLayout)findViewById(R.id.animationHolder);
		
		for(int i=0; i<NUM; ++i){
			
			// Create layout for each row of buttons
			LinearLayout btnHold = new LinearLayout(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			btnHold.setLayoutParams(params);
			llAll.addView(btnHold);
			
			for(int j=0; j<NUM; ++j){

				RelativeLayout rl = new RelativeLayout(this);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				param.setMargins(0, 0, 5, 5);
				rl.setLayoutParams(param);
				
				final int indexI = i;
				final int indexJ = j;
				
				image[NUM*i+j] = new ImageView(this);
				image[NUM*i+j].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A tap on the selected tile deselects it. With no selection, a tap
						// selects the tile; otherwise it swaps the two numbers and clears the
						// selection. The grid check then runs on its own thread.
						if(!sumMatched){
							if(buttonSelected[indexI][indexJ]==0){
								if(selectedNumberIndex()[0]==-1&&selectedNumberIndex()[1]==-1){
									selectButton(indexI, indexJ);
								}else{
									switchNumbers(indexI, indexJ);
									deselectAllButtons();
								}
							}else{
								deselectButton(indexI,indexJ);
							}
							
							selectionOnButton[0] = indexI;
							selectionOnButton[1] = indexJ;
							
							Sum calc = new Sum();
							calc.start();
							
							
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									redrawControls();
								}
							});
						}
						
					}
				});
				
				// Ids start at 1 so every id is nonzero and the TextView's alignment rules below
				// can anchor to its image.
				image[NUM*i+j].setId(NUM*i+j+1);
				// Order of checks: the fixed image comes first, then the selected image, then the
				// plain tile image.
				image[NUM*i+j].setImageDrawable(buttonsFixed[indexI][indexJ]==1?getResources().getDrawable(getHelpBtnNumberFixedResourceId()):(buttonSelected[indexI][indexJ]==1?getResources().getDrawable(getBtnNumberSelectedResourceId()):getResources().getDrawable(getHelpBtnNumberResourceId())));
				image[NUM*i+j].setClickable(buttonsFixed[indexI][indexJ]!=1);
				
				rl.addView(image[NUM*i+j]);
				
				TextView tv = new TextView(this);
				param.addRule(RelativeLayout.ALIGN_BOTTOM, image[NUM*i+j].getId());
				param.addRule(RelativeLayout.ALIGN_LEFT, image[NUM*i+j].getId());
				param.addRule(RelativeLayout.ALIGN_RIGHT, image[NUM*i+j].getId());
				param.addRule(RelativeLayout.ALIGN_TOP, image[NUM*i+j].getId());
				tv.setTypeface(tf);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getTextSize());
				tv.setText(nums[i][j]);
				if(buttonsFixed[indexI][indexJ]==1){
					tv.setTextColor(COLOR_INACTIVE);
				}else{
					tv.setTextColor(COLOR_ACTIVE);
				}
				tv.setGravity(Gravity.CENTER);
				rl.addView(tv, param);
				
				txtNums.add(tv);
				btnHold.addView(rl);
			}
		}
		
		playAnimation();
		
	}
	
	// Simulates taps on the buttons listed in movingQuene
	private void playAnimation(){
		// Skipped after a back press, so a finishing activity starts no new tap timer.
		if(!backPressed){
			timer = new Timer();
			// First fake tap after 1000 ms, then one every 1500 ms. Once all six entries are used,
			// ticks post nothing more, but the timer keeps running until Sum or onPause cancels
			// it.
			timer.scheduleAtFixedRate(new TimerTask() {
				
				@Override
				public void run() {
					Log.d("PRESSED", Integer.toString(movingIndex));
					if(movingIndex<6)
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							image[movingQuene[movingIndex++]].performClick();
						}
					});
				}
			}, 1000, 1500);
		}
	}
	int currentImage=0;
	
	/**
	 * The selected tile's text pulses between 0.8x and 1.1x scale. The two swapped tiles fade out
	 * and back in with their new numbers, and every other tile just gets its current text.
	 */
	private void redrawControls(){
		
		for(int i=0; i<NUM; ++i){
			for(int j=0; j<NUM; ++j){
				if(buttonSelected[i][j]==1){
					// The pivot is half the decoded tile bitmap, which is the same drawable as the
					// plain tiles, so the text scales around the tile center.
					ScaleAnimation  scale = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f ,bitmap.getWidth()/ 2, bitmap.getHeight()/ 2);
		            scale.setDuration(1000);
		            scale.setRepeatCount(Animation.INFINITE);
		            scale.setRepeatMode(Animation.REVERSE);
		            
		            TranslateAnimation translateMenu = new TranslateAnimation(0, 0, -2, 2);
		        	translateMenu.setDuration(200);
		        	translateMenu.setRepeatCount(Animation.INFINITE);
		        	translateMenu.setRepeatMode(Animation.REVERSE);
		        	
					txtNums.get(NUM*i+j).startAnimation(scale);
				}else{
					
					txtNums.get(NUM*i+j).clearAnimation();
				}
				
				if(switchNumber&&(animateSwitch[0]==NUM*i+j||animateSwitch[1]==NUM*i+j)){
					final int indexI = i;
					final int indexJ = j;
					
					Animation animationFadeOut = new AlphaAnimation(1.0f,0.0f);
					animationFadeOut.setDuration(500);
				    animationFadeIn = new AlphaAnimation(0.0f,1.0f);
				    animationFadeIn.setDuration(100);
				    animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							txtNums.get(NUM*indexI+indexJ).setVisibility(View.INVISIBLE);
							// The new number is set only when the 500 ms fade-out ends, so the old
							// one stays visible while it fades.
							txtNums.get(NUM*indexI+indexJ).setText(nums[indexI][indexJ]);
							txtNums.get(NUM*indexI+indexJ).invalidate();
							txtNums.get(NUM*indexI+indexJ).setAnimation(animationFadeIn);
							txtNums.get(NUM*indexI+indexJ).setVisibility(View.VISIBLE);
						}
					});
				    
					txtNums.get(NUM*indexI+indexJ).startAnimation(animationFadeOut);
				}else{
					txtNums.get(NUM*i+j).setText(nums[i][j]);
					txtNums.get(NUM*i+j).invalidate();
				}
			}
		}
		
		// Clearing this stops the next redraw from replaying the swap fade.
		switchNumber=false;
	}
	
	
	/**
	 * Does nothing without a selected tile. Example: with (0,0) selected, switchNumbers(1,2) sets
	 * animateSwitch to {5,0} and swaps the two strings in nums.
	 */
	public void switchNumbers(int i, int j){
		if(selectedNumberIndex()[0]!=-1&&selectedNumberIndex()[1]!=-1){
			animateSwitch[0]=NUM*i+j;
			animateSwitch[1]=NUM*selectedNumberIndex()[0]+selectedNumberIndex()[1];
			
			String temp = nums[i][j];
			nums[i][j]=nums[selectedNumberIndex()[0]][selectedNumberIndex()[1]];
			nums[selectedNumberIndex()[0]][selectedNumberIndex()[1]]=temp;
			
			switchNumber=true;
			
			SoundManager sm = new SoundManager(this);
			sm.playButtonSound();
		}
	}
	
	/**
	 * Row-major scan that returns the first selected cell, or {-1,-1} when none is selected.
	 */
	public int[] selectedNumberIndex(){
		int[] index = new int[]{-1,-1};
		for(int i=0; i<NUM; ++i){
			for(int j=0; j<NUM; ++j){
				if(buttonSelected[i][j]==1){
					index[0]=i;
					index[1]=j;
					return index;
				}
			}
		}
		return index;
	}
	
	public void selectButton(int i, int j){
		for(int k=0; k<NUM; ++k){
			for(int l=0; l<NUM; ++l){
				if(k==i&&l==j){
					buttonSelected[k][l]=1;
				}else{
					buttonSelected[k][l]=0;
				}
			}
		}
	}
	
	/**
	 * Clears only cell (i,j); the break exits the inner loop alone, and the outer loop changes
	 * nothing else.
	 */
	public void deselectButton(int i, int j){
		for(int k=0; k<NUM; ++k){
			for(int l=0; l<NUM; ++l){
				if(k==i&&l==j){
					buttonSelected[k][l]=0;
					break;
				}
			}
		}
	}
	
	public void deselectAllButtons(){
		for(int k=0; k<NUM; ++k){
			for(int l=0; l<NUM; ++l){
				if(buttonSelected[k][l]==1){
					buttonSelected[k][l]=0;
				}
			}
		}
	}
	
	/**
	 * Maps the order string to a grid size, falling back to 3 for any other value; the demo always
	 * sets order_3x3, so the result is 3.
	 */
	public int getOrder(){
		int num=3;
		
		if(order.equals(GlobalVars.order_3x3)){
			num=3;
		}else if(order.equals(GlobalVars.order_4x4)){
			num=4;
		}else if(order.equals(GlobalVars.order_5x5)){
			num=5;
		}else if(order.equals(GlobalVars.order_6x6)){
			num=6;
		}else if(order.equals(GlobalVars.order_7x7)){
			num=7;
		}
		
		return num;
	}
	
	public int getHelpBtnNumberResourceId(){
		return R.drawable.btn_num3;
	}
	
	public int getHelpBtnNumberFixedResourceId(){
		return R.drawable.btn_num_fixed3;
	}
	
	public int getBtnNumberSelectedResourceId(){
		return getHelpBtnNumberResourceId();
	}
	
	/**
	 * Example: order_3x3 gives 3 from getOrder and a text size of 33 dip; any size outside 3–7
	 * keeps 15.
	 */
	public int getTextSize(){
		int size=15;
		
		switch(getOrder()){
			case 3:
				size=33;
				break;
			case 4:
				size=27;
				break;
			case 5:
				size=22;
				break;
			case 6:
				size=18;
				break;
			case 7:
				size=15;
				break;
		}
		
		return size;
	}
	
	/**
	 * Adds a banner to adHolder, with this activity receiving its callbacks.
	 */
	public void displayAd() {
		LinearLayout adHolder = (LinearLayout)findViewById(R.id.adHolder);
		AdView adView = new AdView(this, AdSize.BANNER, GlobalVars.ADMOB_PUBLISHER_ID);
		adView.setAdListener(this);
		AdRequest adRequest = new AdRequest();
	    adHolder.addView(adView);
		adView.loadAd(adRequest);
	}
	 
	 
	@Override
	protected void onStop(){
		Log.d("PLAY ACTIVITY", "STOP");
		// Sound is paused only when the activity stops for a reason other than the back button.
		if(!backPressed)
			SoundManager.pause();
		super.onStop();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		Log.d("PLAY ACTIVITY", "RESUME");
		if(!backPressed)
			SoundManager.resume();
		// The demo stopped on pause starts again from the beginning.
		if(paused){
			paused = false;
			playAgain();
		}
		// Release on back pressed
		backPressed = false;
		
		// backPressed is reset before this, so any later stop pauses sound again.
		findViewById(R.id.allHolder).requestFocus();
	}
	
	@Override
	public void onBackPressed() {
		backPressed = true;
		super.onBackPressed();
		
	}
	
	
	private RelativeLayout animationHolder;
	/**
	 * Resets all per-round state, marks three cells fixed and converts DetermineMatrix.helpNumbers
	 * into strings. It then calls setupControls, which restarts the tap timer.
	 */
	private void howToPlayAnimation(){
		
		order = GlobalVars.order_3x3; 
		tf = Typeface.createFromAsset(getAssets(), "font/EurostileLTStdBold.otf");
		bitmap = BitmapFactory.decodeResource(getResources(), getHelpBtnNumberResourceId());
		NUM = 3;
		MAX_FIXED = 3;
		buttonSelected = new int[NUM][NUM];
		for(int i=0; i<NUM; ++i){
			for(int j=0; j<NUM; ++j){
				buttonSelected[i][j]=0;
			}
		}
		buttonsFixed = new int[NUM][NUM];
		selectionOnButton = new int[2];
		selectionOnButton[0]=0;
		selectionOnButton[1]=0;
		
		animateSwitch = new int[2];
		
		for(int i=0; i<NUM; ++i){
			for(int j=0; j<NUM; ++j){
				buttonsFixed[i][j]=0;
			}
		}
		
		buttonsFixed[0][1]=1;
		buttonsFixed[0][2]=1;
		buttonsFixed[2][0]=1;
		
		int[][] temp = DetermineMatrix.helpNumbers();
		nums = new String[NUM][NUM];
		for(int i=0; i<NUM; ++i){
			for(int j=0; j<NUM; ++j){
				nums[i][j]=Integer.toString(temp[i][j]);
			}
		}
		
		setupControls();
		
	}
	
	public void flipperAnimation(){
		// The incoming page slides in from one width to the right and the outgoing page slides one
		// width to the left, each over 500 ms.
		TranslateAnimation animationIn = new TranslateAnimation( Animation.RELATIVE_TO_SELF,1.0f,
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,
                0.0f,Animation.RELATIVE_TO_SELF,0.0f );
        
        animationIn.setDuration(500);
        
        TranslateAnimation animationOut = new TranslateAnimation( Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,
                0.0f,Animation.RELATIVE_TO_SELF,0.0f );
        
        animationOut.setDuration(500);
		
	    viewFlipper.setInAnimation(animationIn);
	    viewFlipper.setOutAnimation(animationOut);
	    
	    viewFlipper.setFlipInterval(500);
	    
	    // Displaying child resource
	    viewFlipper.setDisplayedChild(1);
	    
	}
	

	
	/**
	 * Stacks image views in animationHolder, starting with anim1. Every second after that it adds
	 * the next image with a 500 ms fade-in.
	 */
	public void onFinishedAnimation(){
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.anim1);
		
		animationHolder.addView(iv);
		
		timer1 = new Timer();
		timer1.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						currentImage++;
						ImageView iv = new ImageView(HelpActivity1.this);
						iv.setImageResource(getNextImageResource(currentImage));
						
						AlphaAnimation aa = new AlphaAnimation(0,1);
						aa.setDuration(500);
						iv.setAnimation(aa);
						animationHolder.addView(iv);
						
						// The lines images stop after the ninth: values 1–7 give lines1–lines7,
						// and 8 and 9 both give lines8. The demo restarts 2 s later.
						if(currentImage == 9){
							timer1.cancel();
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Not while paused, nor after onResume started the demo again.
											if(!paused && currentImage == 9)
											playAgain();
										}
									});
								}
							}).start();
						}
					}
				});
			}
		}, 1000, 1000);
	}
	
	/**
	 * Any value outside 1–7 returns lines8.
	 */
	private int getNextImageResource(int currentImage){
		int imgId = R.drawable.lines8;
		
		switch(currentImage){
			case 1:
				imgId = R.drawable.lines1;
				break;
			case 2:
				imgId = R.drawable.lines2;
				break;
			case 3:
				imgId = R.drawable.lines3;
				break;
			case 4:
				imgId = R.drawable.lines4;
				break;
			case 5:
				imgId = R.drawable.lines5;
				break;
			case 6:
				imgId = R.drawable.lines6;
				break;
			case 7:
				imgId = R.drawable.lines7;
				break;
		}
		
		return imgId;
	}
	
	/**
	 * movingIndex and currentImage go back to 0 and both holders are emptied before the grid is
	 * rebuilt; sumMatched is cleared inside setupControls.
	 */
	private void playAgain(){
		movingIndex = 0;
		currentImage = 0;
		animationHolder.removeAllViews();
		llAll.removeAllViews();
		
		howToPlayAnimation();
	}
	
	class Starter implements Runnable {
	    @Override
	    public void run() {
	        animation.start();
	    }
	}
	
	@Override
	protected void onPause(){
		// Both timers stop here and onResume starts the demo again. A cancelled Timer cannot be
		// rescheduled, so playAnimation and onFinishedAnimation each create a new one.
		paused = true;
		// Either timer can still be null if its step never ran.
		if(timer!=null){
			timer.cancel();
		}
		
		if(timer1!=null){
			timer1.cancel();
		}
		
		super.onPause();
	}
	
	/**
	 * Runs the grid check off the UI thread. When CalculateSum.sum returns true for nums and 15,
	 * sumMatched blocks further taps and the tap timer is cancelled. One second later, on the UI
	 * thread, the flipper and images start.
	 */
	class Sum extends Thread{
		
		@Override
		public void run(){
			if(CalculateSum.sum(nums, 3*5)){
				sumMatched = true;
				timer.cancel();
				 try {
	                Thread.sleep(1000);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	            runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
					// Not while paused, nor after onResume started the demo again.
					if(!paused && sumMatched){
					flipperAnimation();
					onFinishedAnimation();
					}
	                }
	            });
			}
		}
		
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
		// Records the ad click under this activity's class name.
		HighScoresManager hsm = new HighScoresManager(this);
		hsm.adClicked(this.getClass().getName());
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
	
}
