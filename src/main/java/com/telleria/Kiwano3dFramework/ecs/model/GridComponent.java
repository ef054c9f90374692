/*
 * Stores an entity's integer cell coordinates on three grid axes, which can be overwritten field
 * by field, copied into an existing instance with copyFrom, or duplicated into a new instance
 * through copy, which duplicate wraps for the Duplicable interface.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * Grid position component
 */
public class GridComponent implements Duplicable, Component, Cloneable {

	protected int gridX;
	protected int gridY;
	protected int gridZ;

	public GridComponent(int x, int y, int z) {
		this.gridX = x;
		this.gridY = y;
		this.gridZ = z;
	}

	public int getGridX() {
		return gridX;
	}

	public void setGridX(int gridX) {
		this.gridX = gridX;
	}

	/**
	 * Overwrites all three coordinates in place, so the caller's instance stays the same object; a
	 * null argument throws NullPointerException.
	 */
	public void copyFrom(GridComponent other) {
		gridX = other.getGridX();
		gridY = other.getGridY();
		gridZ = other.getGridZ();
	}

	public int getGridY() {
		return gridY;
	}

	public void setGridY(int gridY) {
		this.gridY = gridY;
	}

	public int getGridZ() {
		return gridZ;
	}

	public void setGridZ(int gridZ) {
		this.gridZ = gridZ;
	}

	public GridComponent copy() throws CloneNotSupportedException {
		return (GridComponent) super.clone();
	}

	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public String toString() {
		return "GridComponent mGridX: " + gridX + "inGridY: " + gridY + " inGridZ: " + gridZ;
	}
}
