/*
 * Tween callback that hands every tween event back to its ArrowHintController to play the arrow
 * again. It reads owner.arrowCallback each time it fires, so a callback swapped on the owner is
 * used from the next event on.
 */
package com.telleria.sokobangarden.tutorial.hints;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * On each callback, plays the arrow for the given eventType with the owner's arrowCallback; the
 * source argument is ignored.
 */
class ArrowLoopCallback implements TweenCallback {
    final ArrowHintController owner;

    /**
     * Constructs a new ArrowLoopCallback bound to the specified ArrowHintController.
     *
     * @param owner the ArrowHintController whose arrow is played when this callback fires
     */
    ArrowLoopCallback(final ArrowHintController owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final int eventType, final BaseTween<?> source) {
        owner.playArrow(eventType, owner.arrowCallback);
    }
}
