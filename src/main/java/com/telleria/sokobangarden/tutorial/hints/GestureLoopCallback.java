/*
 * Tween callback that passes each event type to the owning TutorialHintController's playGesture,
 * together with the owner's gestureCallback as read at the moment the event fires.
 */
package com.telleria.sokobangarden.tutorial.hints;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Always forwards the owner's current hintGesture, never a type captured earlier.
 */
class GestureLoopCallback implements TweenCallback {

	final TutorialHintController owner;

	GestureLoopCallback(TutorialHintController owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int eventType, BaseTween<?> source) {
		owner.playGesture(eventType, owner.gestureCallback, owner.hintGesture);
	}
}
