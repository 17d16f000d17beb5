/*
 * Process-wide settings holder for player name, difficulty, grid order and sound, with defaults
 * filled in by the getters.
 */
package com.belriro.ms.model;

public class OptionsData {

	/**
	 * The holder class defers creating the instance until getInstance first runs, and JVM class
	 * initialization makes that thread-safe.
	 */
	private static class InstanceHolder {
		private static final OptionsData INSTANCE = new OptionsData();
	}
	
	private String playerName;
	private String difficulty;
	private String order;
	private boolean soundOn = true;
	
	public static OptionsData getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	
	public String getPlayerName() {
		return (playerName != null) ? playerName : "";
	}
	
	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}
	
	public boolean isSoundOn() {
		return soundOn;
	}
	
	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}
	
	public String getDifficulty() {
		return (difficulty != null) ? difficulty : GlobalVars.normal;
	}

	public void setOrder(String order) {
		this.order = order;
	}
	
	public String getOrder() {
		return (order != null) ? order : GlobalVars.order_3x3;
	}
	
	/**
	 * Copies through the getters, so unset values in od arrive as "", Normal and 3x3 rather than
	 * null.
	 */
	public void setData(OptionsData od) {
		setDifficulty(od.getDifficulty());
		setOrder(od.getOrder());
		setPlayerName(od.getPlayerName());
		setSoundOn(od.isSoundOn());
	}
	
	
}
