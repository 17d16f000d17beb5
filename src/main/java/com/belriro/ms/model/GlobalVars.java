package com.belriro.ms.model;

/**
 * Holds shared names and codes: mode keys, difficulty and order names, click-type codes and
 * graphics sizes.
 */
public class GlobalVars {

	/**
	 * Mode keys join a difficulty with a grid order, e.g. "Hell" and "5x5" give "Hell5x5".
	 */
	public static String normal3x3 = "Normal3x3";
	public static String normal4x4 = "Normal4x4";
	public static String normal5x5 = "Normal5x5";
	public static String normal6x6 = "Normal6x6";
	public static String normal7x7 = "Normal7x7";
	
	public static String Nightmare3x3 = "Nightmare3x3";
	public static String Nightmare4x4 = "Nightmare4x4";
	public static String Nightmare5x5 = "Nightmare5x5";
	public static String Nightmare6x6 = "Nightmare6x6";
	public static String Nightmare7x7 = "Nightmare7x7";
	
	public static String Hell3x3 = "Hell3x3";
	public static String Hell4x4 = "Hell4x4";
	public static String Hell5x5 = "Hell5x5";
	public static String Hell6x6 = "Hell6x6";
	public static String Hell7x7 = "Hell7x7";
	
	/**
	 * HighScoreCalculation compares these case-insensitively to pick score factors, and
	 * OptionsData returns Normal and 3x3 when nothing is set.
	 */
	public static String normal = "Normal";
	public static String nightmare = "Nightmare";
	public static String hell = "Hell";
	public static String order_3x3 = "3x3";
	public static String order_4x4 = "4x4";
	public static String order_5x5 = "5x5";
	public static String order_6x6 = "6x6";
	public static String order_7x7 = "7x7";
	
	/**
	 * Values match the type codes listed on ButtonClickedCallback.handleClick(int).
	 */
	public static int TYPE_OK = 0;
	public static int TYPE_CANCEL = 1;
	public static int TYPE_ORDER = 2;
	public static int TYPE_DIFFICULTY = 3;
	public static int TYPE_SCORES_ORDER = 4;
	
	/**
	 * Only these click codes are final; the other fields here can be reassigned at runtime.
	 */
	public static final int CLICK_TYPE_SHARE = 1101;
	public static final int CLICK_TYPE_PLAY_AGAIN = 1102;
	public static final int CLICK_TYPE_BACK = 1103;
	
	public static int GRAPHICS_SMALL = 101;
	public static int GRAPHICS_LARGE = 102;
	
	public static String ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
}
