package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Opens a fixed external address through the platform operations on every click; the owner and
 * click arguments are not used.
 */
class OpenStudioSiteAction implements ClickListener {
    final MainMenu owner;

    /**
     * Constructs an OpenStudioSiteAction bound to a MainMenu owner.
     *
     * @param owner the MainMenu instance that owns this action
     */
    OpenStudioSiteAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Open the studio website through the platform operations.
     *
     * @param actor the actor that triggered the action (ignored)
     * @param x             the x coordinate associated with the invocation (ignored)
     * @param y             the y coordinate associated with the invocation (ignored)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://studio.example/");
    }
}
