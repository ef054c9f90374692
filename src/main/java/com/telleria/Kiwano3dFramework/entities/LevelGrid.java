/*
 * Read-only view of a level board: its three sizes, and the EntityRegistry held at each x, y, z
 * cell.
 */
package com.telleria.Kiwano3dFramework.entities;

/**
 * The board as a three-dimensional block of cells, indexed x (columns), y (rows, upward) and z
 * (layers).
 */
public interface LevelGrid {

	public int getSizeX();

	public int getSizeY();

	public int getSizeZ();

	public EntityRegistry cellAt(int x, int y, int z);

}
