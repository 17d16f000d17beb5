/*
 * Returns a pseudo-random int from zero up to, but excluding, bound.
 */
package com.belriro.ms.util;

public class RandomNumbers {
	public static int randomNumber(int bound) {
		java.util.Random rgen = new java.util.Random();
		// nextInt throws IllegalArgumentException when bound is zero or negative.
		return rgen.nextInt(bound);
	}
}
