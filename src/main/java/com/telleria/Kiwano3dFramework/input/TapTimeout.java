/*
 * Timer task that, when it fires, finds the pointer with its id in the owning TapGesture and lets
 * that pointer decide on a tap, reporting to the owner's listener.
 */
package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.utils.Timer;

/**
 * Runs once the tap timeout of a press has passed and lets that pointer check for a tap.
 */
class TapTimeout extends Timer.Task {

	private final TapGesture owner;
	private final int pointerId;

	TapTimeout(TapGesture owner, int pointerId) {
		this.owner = owner;
		this.pointerId = pointerId;
	}

	@Override
	public void run() {
		// Looks the pointer up by id at run time; only the first match is checked, and when no
		// pointer has the id any more the task does nothing.
		for (TapPointer pointer : owner.pointers) {
			if (pointer.pointerId == pointerId) {
				pointer.checkTap(owner.listener);
				break;
			}
		}
	}
}
