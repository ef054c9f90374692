/*
 * After reset, each nextCell call returns the cell at one X/Z offset from -1 to 1 at the entity's
 * own Y. That makes nine cells in all, including the entity's own cell, and active turns false
 * after the ninth.
 */
package com.telleria.Kiwano3dFramework.ecs.update.cache;

import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;

import java.util.UUID;

/**
 * Steps through the level cells around an entity's grid position.
 */
class NeighborCursor {
	public int rowOffset, colOffset;
	boolean active;

	final NeighborSystem owner;

	NeighborCursor(NeighborSystem owner) {
		this.owner = owner;
	}

	private void advance() {
		// The column offset varies fastest, so the order of (row, col) is (-1,-1), (-1,0), (-1,1),
		// (0,-1) and so on up to (1,1).
		colOffset += 1;
		if (colOffset == 2) {
			colOffset = -1;
			rowOffset += 1;
			if (rowOffset == 2) {
				rowOffset = -1;
				active = false;
			}
		}
	}

	protected EntityRegistry nextCell(UUID entity) {

		GridComponent gridComponent = owner.manager.getComponent(entity, GridComponent.class);
		int locationX = gridComponent.getGridX();
		int locationY = gridComponent.getGridY();
		int locationZ = gridComponent.getGridZ();
		EntityRegistry neighborCell = owner.grid.getGrid().cellAt(
				locationX + rowOffset, locationY, locationZ + colOffset);
		advance();
		return neighborCell;
	}

	protected void reset() {
		colOffset = rowOffset = -1;
		active = true;
	}

}
