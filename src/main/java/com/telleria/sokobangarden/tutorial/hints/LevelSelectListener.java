package com.telleria.sokobangarden.tutorial.hints;

import a.a.a_2;
import a.a.m;

/**
 * On each callback, plays the arrow for the given index with the owner's animationCallback; the
 * source argument is ignored.
 */
class LevelSelectListener implements m {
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
    public void a(final int index, final a_2 source) {
        owner.playArrow(index, owner.animationCallback);
    }
}
