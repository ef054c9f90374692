/*
 * Holds the main menu only to reach its screen; each click makes a single setLayer(1) call, the
 * same layer BackToMainMenuListener sets.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Click handler that returns the owning menu's screen to layer 1, ignoring the actor and
 * coordinates.
 */
class OpenMainMenuAction implements ClickListener {
    /**
     * The screen is read at click time, so the owner's screen must exist before the first click.
     */
    final MainMenu owner;

    /**
     * Creates a OpenMainMenuAction bound to the given MainMenu.
     *
     * @param owner the MainMenu instance whose screen this action sets to layer 1
     */
    OpenMainMenuAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Sets the owner's screen to layer 1 when this action is triggered.
     *
     * @param actor the actor associated with the invocation (ignored)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // Switches unconditionally, even if layer 1 is already current.
        owner.screen.setLayer(1);
    }
}
