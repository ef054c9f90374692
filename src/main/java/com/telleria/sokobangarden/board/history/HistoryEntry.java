/*
 * Keeps the recorded components of one entity and puts them back on undo. restore swaps each
 * recorded component in by class. For a grid position it also syncs the DualCounter indices and
 * the Vector3Snapshot world position. It then flags the entity for refresh.
 */
package com.telleria.sokobangarden.board.history;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.DualCounter;
import com.telleria.sokobangarden.component.transform.RefreshFlagComponent;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Iterator;
import java.util.UUID;

public class HistoryEntry {
	private UUID entityId;
	private EntityManager components;
	private Array<Component> recorded;
	GameScreen level;

	
	
	public HistoryEntry(UUID id, EntityManager components, GameScreen level) {
		entityId = id;
		this.components = components;
		// An unordered libGDX Array with an initial capacity of 10; iteration follows add order as
		// long as nothing is removed.
		recorded = new Array<Component>(false, 10);
		this.level = level;
	}

	UUID getEntityId() {
		return entityId;
	}

	public void record(Component c) {
		recorded.add(c);
	}

	Iterator<Component> recordedIterator() {
		return recorded.iterator();
	}

	public void restore() {
		for (Component comp : recorded) {
			// The lookup uses the recorded object's runtime class, so only a component registered
			// under exactly that class is replaced.
			Component old = components.getComponent(entityId, comp.getClass());
			components.removeComponent(entityId, old);
			components.setComponent(entityId, comp);
			if (comp instanceof GridComponent) {
				GridComponent historyGrid = (GridComponent) comp;
				DualCounter gridComp = components.getComponent(entityId, DualCounter.class);
				gridComp.setGridX(historyGrid.getGridX());
				gridComp.setGridY(historyGrid.getGridY());
				gridComp.setGridZ(historyGrid.getGridZ());
				// The world position is recomputed from the restored indices, so grid index x
				// becomes grid.widthOf(x), matching how Cell places itself.
				Grid grid = GameContext.getInstance().getGrid();
				Vector3Snapshot position = components.getComponent(entityId, Vector3Snapshot.class);
				position.setX(grid.widthOf(historyGrid.getGridX()));
				position.setY(grid.heightOf(historyGrid.getGridY()));
				position.setZ(grid.depthOf(historyGrid.getGridZ()));
			}
			// Runs for every recorded component, so the entity is marked dirty even when only a
			// rotation was restored.
			RefreshFlagComponent flag = components.getComponent(entityId, RefreshFlagComponent.class);
			flag.setDirty(true);					
		}
	}
}
