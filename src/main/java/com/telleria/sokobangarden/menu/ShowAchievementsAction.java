/*
 * Click handler that asks the platform's game services, reached through the service locator, to
 * show achievements. It reads no game state and sets no menu layer, so the menu screen stays on
 * whatever layer was current.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Click handler that opens the platform game services' achievements view; the owner is stored but
 * not read.
 */
class ShowAchievementsAction implements ClickListener {
    final MainMenu owner;

    /**
     * Creates an action that opens the platform's achievements UI when triggered.
     *
     * @param owner the MainMenu instance that owns this action
     */
    ShowAchievementsAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Delegates to the platform's game services to show the achievements UI.
     *
     * @param actor the actor that triggered this action (ignored)
     * @param x             the x coordinate associated with the action event
     * @param y             the y coordinate associated with the action event
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // The services are looked up again on every click rather than cached in this action.
        ServiceLocator.getInstance().getPlatformOperations().getGameServices().showAchievements();
    }
}
