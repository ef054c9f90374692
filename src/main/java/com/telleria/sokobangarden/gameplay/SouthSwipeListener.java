package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.StateListener;
import com.telleria.sokobangarden.input.InputGate;

/**
 * Hold control: pressing dispatches SOUTH for the current level model, and releasing always
 * dispatches UNKNOWN.
 */
class SouthSwipeListener implements StateListener {

	final InGameMenus owner;
	private final InputGate mover;

	SouthSwipeListener(InGameMenus owner, InputGate mover) {
		this.owner = owner;
		this.mover = mover;
	}

	@Override
	public void onPressed(ActorProperties actor) {
		mover.dispatchMove(Direction.SOUTH, owner.levelModel);
	}

	@Override
	public void onReleased(ActorProperties actor) {
		mover.dispatchMove(Direction.UNKNOWN, owner.levelModel);
	}
}
