/*
 * Runs on each timer tick, checking the gesture hint tile first and then the arrow hints of the
 * same controller.
 */
package com.telleria.sokobangarden.tutorial.hints;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Tickable;

class TutorialUpdater implements Tickable {

	final TutorialHintController owner;

	TutorialUpdater(TutorialHintController owner) {
		this.owner = owner;
	}

	@Override
	public void onTick() {
		owner.checkGestureHint();
		owner.arrowHint.checkHints();
	}
}
