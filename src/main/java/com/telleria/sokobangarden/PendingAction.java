/*
 * Stores one LevelAction waiting to be handled, starting at EMPTY; each set replaces the previous
 * action.
 */
package com.telleria.sokobangarden;

public class PendingAction {
    private LevelAction action = LevelAction.EMPTY;

    public LevelAction getAction() {
        return action;
    }

    public void setAction(LevelAction action) {
        this.action = action;
    }
}
