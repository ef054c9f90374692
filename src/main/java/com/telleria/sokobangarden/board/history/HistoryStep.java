/*
 * Groups the entries of one snapshot and undoes them together, with a single MoveEffects shared by
 * all of them.
 */
package com.telleria.sokobangarden.board.history;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.level.GameScreen;

public class HistoryStep {

	private Array<HistoryEntry> entries;
    private MoveEffects effects;


    public HistoryStep(EntityManager components, GameScreen level) {
        this.entries = new Array<HistoryEntry>(50);
        effects = new MoveEffects(components, level);
    }

    public void undo() {
        for (HistoryEntry entry : entries) {
            // Effects must run before restore, because they compare the live pre-undo position and
            // rotation with the recorded ones; after restore that difference would be zero.
            effects.applyToComponents(entry);
            entry.restore();
        }

    }

	public void addEntry(HistoryEntry entry) {
        entries.add(entry);
    }

}
