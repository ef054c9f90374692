/*
 * Holds the main menu only to reach its screen; each click makes a single setLayer(5) call and
 * updates nothing else.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Click handler that switches the owning menu's screen to layer 5, ignoring the actor and
 * coordinates.
 */
class OpenCreditsAction implements ClickListener {
    /**
     * The screen is read at click time, so the owner's screen must be set before the first click.
     */
    final MainMenu owner;

    /**
     * Creates a OpenCreditsAction tied to the given MainMenu.
     *
     * @param owner the MainMenu that will receive state changes when this action is triggered
     */
    OpenCreditsAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Sets the main menu screen's layer to 5.
     *
     * @param actor the actor that triggered the event (unused)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // No check of the current layer; every click switches.
        owner.screen.setLayer(5);
    }
}
