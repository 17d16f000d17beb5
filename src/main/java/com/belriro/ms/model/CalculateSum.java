/*
 * Tests whether a grid is a magic square for a given sum. Each row, each column and both diagonals
 * must add up to it, and the first mismatch returns false. For 8 1 6 / 3 5 7 / 4 9 2 with 15 the
 * result is true.
 */
package com.belriro.ms.model;

public class CalculateSum {
	
	/**
	 * Both dimensions use square.length, so every row needs at least that many cells.
	 */
	public static boolean sum(int[][] square,int sum) {
		boolean correct = false;
		for(int i = 0; i< square.length; i++) {
			int sumi = 0;
			for(int j = 0; j < square.length; j++)
				sumi+=square[i][j];
			if(sumi != sum)
				return correct;
		}
		for(int i = 0; i< square.length; i++) {
			int sumj = 0;
			for(int j = 0; j < square.length; j++)
				sumj+=square[j][i];
			if(sumj != sum)
				return correct;
		}
		int sumdiagonal1 = 0;
		int sumdiagonal2 = 0;
		for(int i = 0; i < square.length; i++) {
			sumdiagonal1+=square[i][i];
			sumdiagonal2+=square[i][square.length-1-i];
		}
		if(sumdiagonal1 != sum || sumdiagonal2 != sum)
			return correct;
		return true;
	}
/**
 * Same checks on text cells; an empty or non-numeric cell makes parseInt throw
 * NumberFormatException.
 */
public static boolean sum(String[][] square,int sum) {
	boolean correct = false;
	for(int i = 0; i< square.length; i++) {
		int sumi = 0;
		for(int j = 0; j < square.length; j++)
			sumi+=Integer.parseInt(square[i][j]);
		if(sumi != sum)
			return correct;
	}
	for(int i = 0; i< square.length; i++) {
		int sumj = 0;
		for(int j = 0; j < square.length; j++)
			sumj+=Integer.parseInt(square[j][i]);
		if(sumj != sum)
			return correct;
	}
	int sumdiagonal1 = 0;
	int sumdiagonal2 = 0;
	for(int i = 0; i < square.length; i++) {
		sumdiagonal1+=Integer.parseInt(square[i][i]);
		sumdiagonal2+=Integer.parseInt(square[i][square.length-1-i]);
	}
	if(sumdiagonal1 != sum || sumdiagonal2 != sum)
		return correct;
	return true;
}
}
