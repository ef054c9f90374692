/*
 * Click handler for the backward page button: each click calls decrementPanelValue on the main
 * menu's screen once, so every tap is one step. The actor and coordinates are ignored, and nothing
 * here checks which panel is active.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Click handler that steps the active panel back one page through the owning menu's screen.
 */
class PreviousPageAction implements ClickListener {
    /**
     * Only the screen is used from the owner.
     */
    final MainMenu owner;

    /**
     * Creates an action that decrements the current panel value in the provided MainMenu.
     *
     * @param owner the MainMenu whose panel value will be decremented when the action is triggered
     */
    PreviousPageAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Decrease the displayed panel's numeric value by one.
     *
     * @param actor the actor that triggered the event (may be null)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // No lower bound is applied here; any clamping is left to the screen and the panel.
        owner.screen.decrementPanelValue();
    }
}
