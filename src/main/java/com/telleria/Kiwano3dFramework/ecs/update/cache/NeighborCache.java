/*
 * Per-entity component that NeighborSystem fills each step with adjacent entities. When finished
 * is set, the search is skipped, and cell is the grid point that is tested for adjacency.
 */
package com.telleria.Kiwano3dFramework.ecs.update.cache;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

import java.util.UUID;

public class NeighborCache implements Duplicable, Component, Cloneable {
	public boolean finished;
	public GridComponent cell;
	public boolean hasNeighbors;

	public Array<UUID> neighbors;

	public NeighborCache(GridComponent cell, boolean finished) {
		this.cell = cell;
		this.finished = finished;
		hasNeighbors = false;
		// Unordered libGDX Array with an initial capacity of 6; it grows if more neighbors are
		// added.
		this.neighbors = new Array<UUID>(false, 6);
	}

	public NeighborCache copy() throws CloneNotSupportedException {
		return (NeighborCache) super.clone();
	}

	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return this.copy();
	}
}
