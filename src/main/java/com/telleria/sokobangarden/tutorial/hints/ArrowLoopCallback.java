package com.telleria.sokobangarden.tutorial.hints;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * On each callback, plays the arrow for the given index with the owner's animationCallback; the
 * source argument is ignored.
 */
class LevelSelectListener implements TweenCallback {
    final ArrowHintController owner;

    /**
     * Constructs a new LevelSelectListener bound to the specified ArrowHintController.
     *
     * @param owner the ArrowHintController whose arrow is played when this callback fires
     */
    LevelSelectListener(final ArrowHintController owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final int index, final BaseTween<?> source) {
        owner.playArrow(index, owner.animationCallback);
    }
}
