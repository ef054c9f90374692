/*
 * Keeps a stack of HistoryStep snapshots. snapshot records the current state of every entity
 * carrying a RefreshFlagComponent and pushes it, and undo pops the latest step and replays it.
 * Call snapshot before a change that should be undoable; an undo on an empty stack only logs an
 * error, and clear discards all steps.
 */
package com.telleria.sokobangarden.board.history;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Tween;
import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.component.rotation.RotationComponent;
import com.telleria.sokobangarden.component.transform.RefreshFlagComponent;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Set;
import java.util.Stack;
import java.util.UUID;

public class UndoHistory implements History {

	private GameScreen level;

	private EntityManager components;

	private Stack<HistoryStep> history;

	public UndoHistory(GameScreen level, EntityManager components) {
		this.level = level;
		this.components = components;
		this.history = new Stack<HistoryStep>();
	}

	private HistoryStep captureSnapshot(GameScreen level)
			throws CloneNotSupportedException {

		HistoryStep step = new HistoryStep(this.components, level);
		// Entities are chosen by having a RefreshFlagComponent, whatever its flag value.
		Set<UUID> dirty = components.getEntitiesWith(RefreshFlagComponent.class);
		for (UUID id : dirty) {
			// An entity with none of the three types still gets an entry, which restores nothing.
			HistoryEntry entry = new HistoryEntry(id, this.components, this.level);
			copyComponent(entry, id, GridComponent.class);
			copyComponent(entry, id, Tween.class);
			copyComponent(entry, id, RotationComponent.class);
			step.addEntry(entry);
		}

		return step;
	}

	private void copyComponent(HistoryEntry entry, UUID id, Class type)
			throws CloneNotSupportedException {

		if (components.hasComponent(id, type)) {
			Component comp = components.getComponent(id, type);
			// A component that is not Duplicable is left out of the entry without any error.
			if (comp instanceof Duplicable) {
				Duplicable duplicable = (Duplicable) comp;
				Component clone = (Component) duplicable.duplicate();
				entry.record(clone);
			}
		}
	}

	@Override
	public void snapshot() {
		try {
			// If any duplicate throws, the whole step is dropped, nothing is pushed and the
			// previous top stays.
			HistoryStep step = captureSnapshot(level);
			history.push(step);
		}

		catch (CloneNotSupportedException ex) {

			Logger.error(this, "Error, can't clone component!");
			ex.printStackTrace();
		}
	}

	@Override
	public void undo() {

		if (!history.isEmpty()) {

			// Last in, first out: each undo uses up the most recent step.
			HistoryStep restoredMapState = history.pop();
			restoredMapState.undo();

		} else {
			Logger.error(this, "Can't undo move: MapState stack is empty!");
		}

	}

	@Override
	public boolean isEmpty() {
		return history.empty();
	}

	@Override
	public void clear() {
		history.clear();
	}

}
