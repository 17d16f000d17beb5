/*
 * Receives the player's own server score as text, or null if unavailable.
 */
package com.belriro.ms.model;

public interface GetHighscoreCallback {

	public void getScore(String score);
}
