package com.telleria.sokobangarden.tutorial.hints;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Always forwards the owner's current hintGesture, never a type captured earlier.
 */
class ControllerCallback implements TweenCallback {

	final TutorialHintController owner;

	ControllerCallback(TutorialHintController owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int counter, BaseTween<?> source) {
		owner.playGesture(counter, owner.moveCallback, owner.hintGesture);
	}
}
