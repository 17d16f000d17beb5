/*
 * Builds and attaches mirrored curtain animations for two image views. Each side is an
 * AnimationSet of six resource animations whose durations are fixed in code. A 2 s pull-in, a 3 s
 * rotate and a 3 s scale start together, then three rotations are chained by start offsets. Only
 * the left set carries a listener. Both sides use the same timings, so that callback marks the end
 * of the whole effect.
 */
package com.belriro.ms.model;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belriro.ms.R;

public class Animations {

	/**
	 * The left side is given the callback; the right side runs without one.
	 */
	public static void startCurtainAnimation(Context context, ImageView leftCurtain, ImageView rightCurtain, final AnimationCallback callback) {
		startLeftCurtainAnimation(context, leftCurtain, callback);
		startRightCurtainAnimation(context,rightCurtain);
	}
	
	public static void startLeftCurtainAnimation(final Context context, ImageView leftCurtain, final AnimationCallback callback) {
		// Passing true makes the children share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs once when the whole set ends; a null callback would throw here.
				callback.onAnimationFinished();
				
			}
		});
		Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.pull_in_from_left);
		// Calling setDuration after loading replaces whatever duration the resource defines.
		animation1.setDuration(2000);
		set.addAnimation(animation1);
		Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.rotate_left_curtain1);
		animation2.setDuration(3000);
		set.addAnimation(animation2);
		Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.scale);
		animation3.setDuration(3000);
		set.addAnimation(animation3);
		// Offsets chain the rotations: 3000 to 4000 ms, 4000 to 4800 ms, then 4800 to 5300 ms, so
		// the set lasts 5.3 s.
		Animation animation4 = AnimationUtils.loadAnimation(context, R.anim.rotate_left_curtain2);
		animation4.setDuration(1000);
		animation4.setStartOffset(3000);
		set.addAnimation(animation4);
		Animation animation5 = AnimationUtils.loadAnimation(context, R.anim.rotate_left_curtain3);
		animation5.setDuration(800);
		animation5.setStartOffset(4000);
		set.addAnimation(animation5);
		Animation animation6 = AnimationUtils.loadAnimation(context, R.anim.rotate_left_curtain4);
		animation6.setDuration(500);
		animation6.setStartOffset(4800);
		set.addAnimation(animation6);
		// Keeps the curtain in its final transformed position after the set ends instead of
		// snapping back.
		set.setFillAfter(true);
		leftCurtain.setAnimation(set);
	}

	
	/**
	 * Mirror of the left side with right-hand resources and identical timings.
	 */
	public static void startRightCurtainAnimation(Context context,ImageView rightCurtain) {
		AnimationSet set = new AnimationSet(true);
		Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.pull_in_from_right);
		animation1.setDuration(2000);
		set.addAnimation(animation1);
		Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.rotate_right_curtain1);
		animation2.setDuration(3000);
		set.addAnimation(animation2);
		Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.scale_to_right);
		animation3.setDuration(3000);
		set.addAnimation(animation3);
		Animation animation4 = AnimationUtils.loadAnimation(context, R.anim.rotate_right_curtain2);
		animation4.setDuration(1000);
		animation4.setStartOffset(3000);
		set.addAnimation(animation4);
		Animation animation5 = AnimationUtils.loadAnimation(context, R.anim.rotate_right_curtain3);
		animation5.setDuration(800);
		animation5.setStartOffset(4000);
		set.addAnimation(animation5);
		Animation animation6 = AnimationUtils.loadAnimation(context, R.anim.rotate_right_curtain4);
		animation6.setDuration(500);
		animation6.setStartOffset(4800);
		set.addAnimation(animation6);
		set.setFillAfter(true);
		rightCurtain.setAnimation(set);
	}
	
}
