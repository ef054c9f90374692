/*
 * Click handler for the forward page button: each click calls incrementPanelValue on the main
 * menu's screen once, so every tap is one step. The actor and coordinates are ignored, and nothing
 * here checks which panel is active.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Click handler that advances the active panel one page through the owning menu's screen.
 */
class NextPageAction implements ClickListener {
    /**
     * Only the screen is used from the owner.
     */
    final MainMenu owner;

    /**
     * Creates an action that increments the given MainMenu's panel value.
     *
     * @param owner the MainMenu instance whose panel value will be incremented when the action runs
     */
    NextPageAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Increments the value associated with the current panel in the main menu screen.
     *
     * <p>Delegates the increment to the owning menu's screen.</p>
     *
     * @param actor the actor that triggered the action
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // No upper bound is applied here; any clamping is left to the screen and the panel.
        owner.screen.incrementPanelValue();
    }
}
