/*
 * Single hook that Animations calls when the left curtain animation ends.
 */
package com.belriro.ms.model;

public interface AnimationCallback {

	public void onAnimationFinished();
}
