/*
 * Holds the main menu only to reach its screen; each click makes a single setLayer(6) call and
 * updates nothing else.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Click handler that switches the owning menu's screen to layer 6, ignoring the actor and
 * coordinates.
 */
class OpenSocialAction implements ClickListener {
    /**
     * The screen is read at click time, so the owner's screen must be set before the first click.
     */
    final MainMenu owner;

    /**
     * Creates a OpenSocialAction tied to the given MainMenu.
     *
     * @param owner the MainMenu that will be updated when the action is triggered
     */
    OpenSocialAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Sets the main menu screen's layer to 6 when the action is triggered.
     *
     * @param actor the actor that signaled the event
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // No check of the current layer; every click switches.
        owner.screen.setLayer(6);
    }
}
