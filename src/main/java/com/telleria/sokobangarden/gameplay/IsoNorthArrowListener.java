/*
 * Turns the press and release of an arrow control into two InputGate moves. Each move is paired
 * with the current menus.levelModel.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.StateListener;
import com.telleria.sokobangarden.input.InputGate;

/**
 * Hold control: pressing dispatches NORTH for the current level model, and releasing always
 * dispatches UNKNOWN.
 */
class IsoNorthArrowListener implements StateListener {

	final InGameMenus menus;
	/**
	 * The gate that receives both moves; it is set once in the constructor.
	 */
	private final InputGate inputGate;

	IsoNorthArrowListener(InGameMenus menus, InputGate inputGate) {
		this.menus = menus;
		this.inputGate = inputGate;
	}

	@Override
	public void onPressed(ActorProperties actor) {
		inputGate.dispatchMove(Direction.NORTH, menus.levelModel);
	}

	@Override
	public void onReleased(ActorProperties actor) {
		// Sent on every release, whichever actor fired it.
		inputGate.dispatchMove(Direction.UNKNOWN, menus.levelModel);
	}
}
