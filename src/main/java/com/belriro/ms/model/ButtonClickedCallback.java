package com.belriro.ms.model;

public interface ButtonClickedCallback {

	//type is 0 - ok, 1 - cancel, 2- order, 3 - difficulty, 4 - scoresOrder
public void handleClick(int type);
/**
 * Overload that carries the text the player entered instead of a type code.
 */
public void handleClick(String inputText);
}
