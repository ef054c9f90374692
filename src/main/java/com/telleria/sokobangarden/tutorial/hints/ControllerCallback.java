package com.telleria.sokobangarden.tutorial.hints;

import a.a.a_2;
import a.a.m;

/**
 * Always forwards the owner's current hintGesture, never a type captured earlier.
 */
class ControllerCallback implements m {

	final TutorialHintController owner;

	ControllerCallback(TutorialHintController owner) {
		this.owner = owner;
	}

	@Override
	public void a(int counter, a_2 source) {
		owner.playGesture(counter, owner.moveCallback, owner.hintGesture);
	}
}
