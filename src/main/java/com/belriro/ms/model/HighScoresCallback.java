/*
 * Receives the top-score rows from HighScoresManager.getScores, or null on failure.
 */
package com.belriro.ms.model;

import com.parse.ParseObject;

import java.util.List;

public interface HighScoresCallback {

	public void setHighScores(List<ParseObject> list);
}
