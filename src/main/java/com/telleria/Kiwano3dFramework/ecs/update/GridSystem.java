package com.telleria.Kiwano3dFramework.ecs.update;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.entities.LevelGrid;
import com.telleria.Kiwano3dFramework.entities.LevelProvider;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.CellPair;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.Set;
import java.util.UUID;

/**
 * Keeps entities with a CellPair registered in the level cell for their position. The pair's
 * currentCell field holds the current cell and is null until the entity is first placed.
 */
public class GridSystem {
	/**
	 * Scratch indices set by locate and read straight after; they mean nothing between calls.
	 */
	private int column, row, layer;
	private EntityManager manager;
	private LevelProvider levelProvider;
	Grid grid;

	public GridSystem(EntityManager manager,
			LevelProvider levelProvider, Grid grid) {
		this.manager = manager;
		this.levelProvider = levelProvider;
		this.grid = grid;
	}
	
	// Moves the entity to the level cell matching its current logical position.
	private void updateEntity(UUID entity, float delta) {
		LevelGrid level = levelProvider.getGrid();
		GridComponent gridComponent = manager.getComponent(entity, GridComponent.class);
		Vector3Snapshot logical = manager.getComponent(entity, Vector3Snapshot.class);
		locate(entity, logical);
		if (row < 0) {
			Logger.log(this, "mLastBestMatchY: " + row + " ,logical y: "
					+ logical.getY() + " ,name: " + manager.getName(entity));
		}

		CellPair cells = manager.getComponent(entity, CellPair.class);
		EntityRegistry locatedCell = level.cellAt(column, row, layer);
		EntityRegistry registeredCell = cells.currentCell;

		if (registeredCell == null) {
			level.cellAt(gridComponent.getGridX(), gridComponent.getGridY(),
					gridComponent.getGridZ()).removeEntity(entity);
			gridComponent.copyFrom(locatedCell.getGridComponent());
			cells.currentCell = locatedCell;
			locatedCell.addEntity(entity);
		} else if (locatedCell != registeredCell) {
			registeredCell.removeEntity(entity);
			locatedCell.addEntity(entity);
			gridComponent.copyFrom(manager.getComponent(
					locatedCell.getEntityId(), GridComponent.class));
			// The previous cell moves to previousCell before currentCell takes the new one.
			cells.previousCell = cells.currentCell;
			cells.currentCell = locatedCell;

		}
	}
	
	private void locate(UUID entity, Vector3Snapshot logical) {
		LevelGrid level = levelProvider.getGrid();
		float locationX = logical.getX();
		float locationY = logical.getY();
		float locationZ = logical.getZ();
		column = grid.columnAt(locationX);
		row = grid.rowAt(locationY);
		layer = grid.layerAt(locationZ);
		int rows = level.getSizeY();
		// Rows past the end clamp to the last one: with 10 rows, 12 becomes 9. Negative rows are
		// not clamped.
		if (row >= rows) {
			row = rows - 1;
		}
	}


	/**
	 * Entities with a CellPair must also carry GridComponent and Vector3Snapshot, since both
	 * are used without null checks.
	 */
	public void update(float delta) {
		Set<UUID> entities = manager
				.getEntitiesWith(CellPair.class);
		
		for (UUID entity : entities) {
			updateEntity(entity, delta);
		}
	}
}
