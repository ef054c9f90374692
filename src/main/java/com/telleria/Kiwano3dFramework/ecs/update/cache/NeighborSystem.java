/*
 * Each step clears an entity's NeighborCache and then, unless it is finished, walks the nine cells
 * from NeighborCursor, adding at most one adjacent entity per cell, so a cache holds at most nine
 * neighbors. The cells are chosen from the entity's GridComponent, while adjacency compares the
 * NeighborCache.cell points of both entities. Only entities that carry a NeighborCache themselves
 * can be listed.
 */
package com.telleria.Kiwano3dFramework.ecs.update.cache;

import com.telleria.Kiwano3dFramework.KiwanoUtils.cell.CellUtils;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.LevelProvider;
import com.telleria.Kiwano3dFramework.ecs.system.ComponentSystem;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.Iterator;
import java.util.UUID;

/**
 * Collects, for each entity, the adjacent entities found in the level cells
 * around its grid position.
 */
public class NeighborSystem extends ComponentSystem {
	LevelProvider grid;

	public NeighborSystem(LevelProvider grid, EntityManager entityManager) {
		super(entityManager, NeighborCache.class);
		this.grid = grid;
		cursor = new NeighborCursor(this);
	}

	private void clearNeighbors(NeighborCache neighborCache) {
		neighborCache.neighbors.clear();
		neighborCache.hasNeighbors = false;
	}

	// Adds the first adjacent entity of the given cell, if any.
	private void findNeighbors(UUID entity, EntityRegistry neighborCell,
			NeighborCache neighborCache) {
		if (neighborCell == null)
			return;
		GridComponent point = neighborCache.cell;
		Iterator<UUID> neighborEntities = neighborCell.iterateEntities();
		UUID neighbourEntity;
		while (neighborEntities.hasNext()) {
			neighbourEntity = neighborEntities.next();
			if (neighbourEntity == entity)
				continue;
			// Entities without a NeighborCache have no cell to compare, so they are passed over.
			if (manager.hasComponent(neighbourEntity, NeighborCache.class)) {
				NeighborCache neighbourCache = manager
						.getComponent(neighbourEntity, NeighborCache.class);
				GridComponent neighborPoint = neighbourCache.cell;
				if (CellUtils.areAdjacent(point, neighborPoint)) {
					addNeighbor(neighborCache, neighbourEntity);
					break;
				}
			}
		}
	}

	protected void addNeighbor(NeighborCache neighborCache,
			UUID neighbourEntity) {
		neighborCache.neighbors.add(neighbourEntity);
		neighborCache.hasNeighbors = true;
	}

	private NeighborCursor cursor;


	@Override
	public void updateEntity(UUID entity, float delta) {
		NeighborCache neighborCache = manager.getComponent(entity, NeighborCache.class);
		clearNeighbors(neighborCache);
		// Clearing happens before the finished check, so a finished entity is left with an empty
		// list and hasNeighbors set to false.
		if (neighborCache.finished)
			return;

		EntityRegistry neighborCell = null;
		cursor.reset();
		// The shared cursor keeps its offsets between nextCell calls, so reset must come first. It
		// stops after nine cells, and findNeighbors skips null cells.
		while (cursor.active) {
			neighborCell = cursor.nextCell(entity);
			findNeighbors(entity, neighborCell, neighborCache);
		}

	}

}
