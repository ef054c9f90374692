package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Opens a fixed external address through the platform operations on every click; the owner and
 * arguments are unused.
 */
class OpenStudioLinkAction implements ClickListener {
    final MainMenu owner;

    /**
     * Creates an action that opens the studio's external link from the main menu.
     *
     * @param owner the MainMenu instance that owns this action
     */
    OpenStudioLinkAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Opens the studio's external website through the platform operations.
     *
     * @param actor the actor associated with the action (unused)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://studio.example/");
    }
}
