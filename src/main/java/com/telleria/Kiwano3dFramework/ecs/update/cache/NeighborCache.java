package com.telleria.Kiwano3dFramework.ecs.update.cache;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.KiwanoUtils.cell.Cell;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class NeighborCache implements Duplicable, Component, Cloneable {
	public boolean finished;
	public Cell cell;
	public boolean hasNeighbors;

	public Array neighbors;

	public NeighborCache(Cell cell, boolean finished) {
		this.cell = cell;
		hasNeighbors = false;
		// Unordered array with room for 6, so removals may reorder entries.
		this.neighbors = new Array(false, 6);
	}

	/**
	 * Shallow clone: copies share the cell and the neighbors array.
	 */
	public NeighborCache copy() throws CloneNotSupportedException {
		return (NeighborCache) super.clone();
	}

	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return this.copy();
	}
}
