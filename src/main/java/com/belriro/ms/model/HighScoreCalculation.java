package com.belriro.ms.model;

/**
 * Turns a finished game's time, difficulty, grid order and switch count into one integer score.
 * The score is computed once in the constructor and read with getScore.
 */
public class HighScoreCalculation {

	/**
	 * Multipliers on the 1000-point base; unknown names fall back to 1.
	 */
	public static float DIFF_NORMAL_FACTOR = 1;
	public static float DIFF_NIGHTMARE_FACTOR = 1.4f;
	public static float DIFF_HELL_FACTOR = 1.8f;
	public static float ORDER_3X3_FACTOR = 1;
	public static float ORDER_4X4_FACTOR = 1.3f;
	public static float ORDER_5X5_FACTOR = 1.6f;
	public static float ORDER_6X6_FACTOR = 1.8f;
	public static float ORDER_7X7_FACTOR = 2;
	
	public static int MAX_SEC_POINT_NORMAL = 1000;
	public static int MULTIPLY_LN_SEC_FACTOR = 145;
	public static int SWITCH_PENALTY = 2;
	String difficulty;
	String order;
	int score;
	
	
	public HighScoreCalculation(int seconds, String difficulty, String order, int numOfSwitches) {
		// These fields must be set before the score line, since the factor getters read them.
		this.difficulty = difficulty;
		this.order = order;
		// Example: Nightmare 4x4 in 60 s with 5 switches gives 1226 - 7 = 1219.
		score = calculateSecondsScore(seconds) - calculateSwitchesScore(numOfSwitches);
	}
	
	public int getScore() {
		return score;
	}
	
	public float getDifficultyFactor() {
		// Case-insensitive match against GlobalVars names; a null difficulty throws
		// NullPointerException.
		return (difficulty.equalsIgnoreCase(GlobalVars.normal)) ? DIFF_NORMAL_FACTOR : (difficulty.equalsIgnoreCase(GlobalVars.nightmare)) ? DIFF_NIGHTMARE_FACTOR : (difficulty.equalsIgnoreCase(GlobalVars.hell)) ? DIFF_HELL_FACTOR : 1;
	}
	
	public float getOrderFactor() {
		// Same lookup for order, e.g. "5X5" yields 1.6.
		return (order.equalsIgnoreCase(GlobalVars.order_3x3)) ? ORDER_3X3_FACTOR : (order.equalsIgnoreCase(GlobalVars.order_4x4)) ? ORDER_4X4_FACTOR : (order.equalsIgnoreCase(GlobalVars.order_5x5)) ? ORDER_5X5_FACTOR : (order.equalsIgnoreCase(GlobalVars.order_6x6)) ? ORDER_6X6_FACTOR : (order.equalsIgnoreCase(GlobalVars.order_7x7)) ? ORDER_7X7_FACTOR : 1; 
	}
	
	//Base of 1000 points scaled by difficulty and order, minus a logarithmic time penalty
	public int calculateSecondsScore(int seconds) {
		// For Nightmare 4x4 in 60 s: 1000*1.4*1.3 = 1820, minus 145*ln 60 ≈ 594, gives 1226. Less
		// than a second counts as one, since ln 0 is minus infinity.
		return (int) Math.round( MAX_SEC_POINT_NORMAL * getDifficultyFactor() * getOrderFactor() - MULTIPLY_LN_SEC_FACTOR * Math.log(Math.max(seconds, 1)));
	}
	
	/**
	 * Subtracts a flat 2 plus one point per switch.
	 */
	public int calculateSwitchesScore(int switches) {
		return SWITCH_PENALTY + switches;
	}
	
}
