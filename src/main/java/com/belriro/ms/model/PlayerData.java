/*
 * Record of one score entry as the high-score code builds it; the score is kept as text, and the
 * name and score getters replace null with defaults.
 */
package com.belriro.ms.model;

public class PlayerData {

	private String id;
	private String playerName;
	private String score;
	private String order;
	private String difficulty;
	private String time;
	private int numOfSwitches;

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerName() {
		// A null name is replaced by "EMPTY", and that value is stored.
		if (this.playerName == null)
			playerName = "EMPTY";
		return playerName;
	}

	public void setPlayerScore(String score) {
		this.score = score;
	}
	
	/**
	 * Stores the number as its decimal text, e.g. 1219 becomes "1219".
	 */
	public void setPlayerScore(int intScore) {
		this.score = Integer.toString(intScore);
	}

	public String getPlayerScore() {
		if (score == null)
			score = "0";
		return score;
	}

	/**
	 * Reads the score as "m:ss": "2:05" gives 2*60+5 = 125. Without a colon, as with the default
	 * "0", substring throws StringIndexOutOfBoundsException.
	 */
	public int getScoreInSeconds() throws Exception {
		int minutes = Integer.parseInt(getPlayerScore().substring(0, getPlayerScore().indexOf(':')));
		int seconds = Integer.parseInt(getPlayerScore().substring(getPlayerScore().indexOf(':')+1));
		return minutes * 60 + seconds;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void setSwitches(int switches) {
		this.numOfSwitches = switches;
	}

	public int getSwitches() {
		return numOfSwitches;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
	
}
