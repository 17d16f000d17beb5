/*
 * Runs a looping crossfade of five stacked images and defines two curtain animations. onCreate
 * hides every image, calls setupAnimation to build ten reusable animations, then starts the first
 * fade-in. Each fade-in's end listener starts that image's fade-out and the next image's fade-in,
 * and the fifth hands back to the first, so the chain keeps going without a timer. Each fade-out's
 * end listener sets its image GONE. The curtain methods build time-offset animation sets for the
 * imageLeft and imageRight views and load part of them through the context field, which onCreate
 * sets.
 */
package com.belriro.ms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SmokeAnimation extends Activity {
	
	/**
	 * Fade-in for each image, each 2000 ms; the same object per image is reused on every lap of
	 * the loop.
	 */
	Animation animIn1;
	Animation animIn2;
	Animation animIn3;
	Animation animIn4;
	Animation animIn5;
	
	/**
	 * Fade-out for each image; the durations fall from 5000 to 2000 ms, and each image is GONE
	 * before its next fade-in (timeline in setupAnimation).
	 */
	Animation animOut1;
	Animation animOut2;
	Animation animOut3;
	Animation animOut4;
	Animation animOut5;
	
	LinearLayout curtainHolder;
	
	ImageView imageLeft;
    ImageView imageRight;
    
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
	
	boolean startImage1FadeIn = true;
	boolean startImage2FadeIn = false;
	boolean startImage3FadeIn = false;
	boolean startImage4FadeIn = false;
	boolean startImage5FadeIn = false;
	
	boolean startImage1FadeOut = false;
	boolean startImage2FadeOut = false;
	boolean startImage3FadeOut = false;
	boolean startImage4FadeOut = false;
	boolean startImage5FadeOut = false;
	
	/**
	 * Set to this in onCreate; the curtain methods load their later rotations with it, so they
	 * rely on onCreate having run first.
	 */
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoke_animation);
		
		context = this;
		iv1 = (ImageView) findViewById(R.id.image1);
		// All five start GONE so only the image whose fade-in is running shows at first.
		iv1.setVisibility(View.GONE);
		iv2 = (ImageView) findViewById(R.id.image2);
		iv2.setVisibility(View.GONE);
		iv3 = (ImageView) findViewById(R.id.image3);
		iv3.setVisibility(View.GONE);
		iv4 = (ImageView) findViewById(R.id.image4);
		iv4.setVisibility(View.GONE);
		iv5 = (ImageView) findViewById(R.id.image5);
		iv5.setVisibility(View.GONE);
		
		// Must run before the startAnimation call below, since animIn1 is null until
		// setupAnimation loads it.
		setupAnimation();
	
		// Made visible by hand because the animation listeners, not the layout, control each
		// image's visibility.
		iv1.setVisibility(View.VISIBLE);
		iv1.startAnimation(animIn1);
	}
	
	// Chains fade-in/fade-out animations so the five images cycle in a loop
	public void setupAnimation(){
		// Timeline with the durations below: image 1 fades in 0-2000 ms, then fades out 2000-7000
		// while image 2 fades in 2000-4000; image 2 fades out 4000-8000 as image 3 fades in
		// 4000-6000; image 3 fades out 6000-9000, image 4 fades out 8000-10000, and image 5 fades
		// out 10000-12000 while image 1 fades in again, so one lap takes 10000 ms and image 1 went
		// GONE at 7000, before its return.
		animOut1 = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animOut1.setDuration(5000);
		animOut1.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		        // Hides the faded image so it no longer takes up the layout; it only becomes
		        // VISIBLE again when its fade-in restarts.
		        iv1.setVisibility(View.GONE);
		    }
		});
		
		animOut2 = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animOut2.setDuration(4000);
		animOut2.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		        iv2.setVisibility(View.GONE);
		    }
		});
		
		animOut3 = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animOut3.setDuration(3000);
		animOut3.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		        iv3.setVisibility(View.GONE);
		    }
		});
		
		animOut4 = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animOut4.setDuration(2000);
		animOut4.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		        iv4.setVisibility(View.GONE);
		    }
		});
		
		animOut5 = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		// Same 2000 ms as animOut4; image 5 fades out during 10000-12000 ms while image 1 fades
		// in.
		animOut5.setDuration(2000);
		animOut5.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		        iv5.setVisibility(View.GONE);
		    }
		});
				
		// The listeners below read the animIn fields when they fire, not when they are attached,
		// so animIn2 to animIn5 can be loaded after this one.
		animIn1 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animIn1.setDuration(2000);
		animIn1.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	// Starting the fade-out on iv1 replaces the fade-in that just ended on that view.
		    	iv1.startAnimation(animOut1);
		    	
		    	// The next image has to be VISIBLE before its fade-in starts; this is where a view
		    	// set GONE by its fade-out is brought back.
		    	iv2.setVisibility(View.VISIBLE);
		    	iv2.startAnimation(animIn2);
		    }
		});
		
		
		animIn2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animIn2.setDuration(2000);
		animIn2.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	iv2.startAnimation(animOut2);
		    	
		    	iv3.setVisibility(View.VISIBLE);
		    	iv3.startAnimation(animIn3);
		    }
		});
		
		animIn3 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animIn3.setDuration(2000);
		animIn3.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	iv3.startAnimation(animOut3);
		    	
		    	iv4.setVisibility(View.VISIBLE);
		    	iv4.startAnimation(animIn4);
		    }
		});
		
		animIn4 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animIn4.setDuration(2000);
		animIn4.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	iv4.startAnimation(animOut4);
		    	
		    	iv5.setVisibility(View.VISIBLE);
		    	iv5.startAnimation(animIn5);
		    }
		});
		
		animIn5 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animIn5.setDuration(2000);
		animIn5.setAnimationListener(new Animation.AnimationListener() {
		    
		    @Override
		    public void onAnimationStart(Animation animation) {}
		    
		    @Override
		    public void onAnimationRepeat(Animation animation) {}
		    
		    @Override
		    public void onAnimationEnd(Animation animation) {
		        iv5.startAnimation(animOut5);
		        
		        // Closes the loop by restarting image 1; no step in the chain stops it.
		        iv1.setVisibility(View.VISIBLE);
		        iv1.startAnimation(animIn1);
		    }
		});
		
	}
	
	public void startLeftCurtainAnimation(){
		// true makes the children share the set's interpolator. Timeline: pull-in 0-2000 ms, first
		// rotation and scale 0-3000, rotate2 3000-4000, rotate3 4000-4800, rotate4 4800-5300, each
		// start offset equal to the previous end.
		AnimationSet animationSet = new AnimationSet(true);
		
		Animation pullIn  = AnimationUtils.loadAnimation(this, R.anim.pull_in_from_left);
		pullIn.setDuration(2000);
		animationSet.addAnimation(pullIn);
		
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_left_curtain1);
		rotate.setDuration(3000);
		animationSet.addAnimation(rotate);
		
		Animation scale = AnimationUtils.loadAnimation(this, R.anim.scale);
		scale.setDuration(3000);
		animationSet.addAnimation(scale);
				
		Animation rotate2 = AnimationUtils.loadAnimation(context, R.anim.rotate_left_curtain2);
    	rotate2.setDuration(1000);
		rotate2.setStartOffset(3000);
		animationSet.addAnimation(rotate2);

		Animation rotate3 = AnimationUtils.loadAnimation(context, R.anim.rotate_left_curtain3);
		rotate3.setDuration(800);
		rotate3.setStartOffset(4000);
		animationSet.addAnimation(rotate3);
		
		Animation rotate4 = AnimationUtils.loadAnimation(context, R.anim.rotate_left_curtain4);
		rotate4.setDuration(500);
		rotate4.setStartOffset(4800);
		animationSet.addAnimation(rotate4);
		
		// Keeps the curtain at its final transformed position after the set ends instead of
		// snapping back.
		animationSet.setFillAfter(true);
		
		// Attaches the set with setAnimation, whereas the images use startAnimation.
		imageLeft.setAnimation(animationSet);
	}
	
	public void startRightCurtainAnimation(){
		// Mirrors startLeftCurtainAnimation with the right-side resources and the same timing.
		AnimationSet animationSet = new AnimationSet(true);
		
		Animation pullInRight  = AnimationUtils.loadAnimation(this, R.anim.pull_in_from_right);
		pullInRight.setDuration(2000);
		animationSet.addAnimation(pullInRight);
		
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_right_curtain1);
		rotate.setDuration(3000);
		animationSet.addAnimation(rotate);
		
		Animation scale = AnimationUtils.loadAnimation(this, R.anim.scale_to_right);
		scale.setDuration(3000);
		animationSet.addAnimation(scale);
				
		Animation rotate2 = AnimationUtils.loadAnimation(context, R.anim.rotate_right_curtain2);
		rotate2.setDuration(1000);
		rotate2.setStartOffset(3000);
		animationSet.addAnimation(rotate2);

		Animation rotate3 = AnimationUtils.loadAnimation(context, R.anim.rotate_right_curtain3);
		rotate3.setDuration(800);
		rotate3.setStartOffset(4000);
		animationSet.addAnimation(rotate3);
		
		Animation rotate4 = AnimationUtils.loadAnimation(context, R.anim.rotate_right_curtain4);
		rotate4.setDuration(500);
		rotate4.setStartOffset(4800);
		animationSet.addAnimation(rotate4);
		
		animationSet.setFillAfter(true);
		
		imageRight.setAnimation(animationSet);
	}

}
