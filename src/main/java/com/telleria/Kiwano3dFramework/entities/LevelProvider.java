/*
 * Single-method access to the current level's grid, for code that needs the board.
 */
package com.telleria.Kiwano3dFramework.entities;

/**
 * Hands out the grid of the level currently played.
 */
public interface LevelProvider {

	public LevelGrid getGrid();

}
