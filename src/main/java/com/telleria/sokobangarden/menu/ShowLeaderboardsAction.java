/*
 * Click handler that asks the platform's game services, reached through the service locator, to
 * show leaderboards. It reads no game state and sets no menu layer, so the menu screen stays on
 * its current layer.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Click handler that opens the platform game services' leaderboards view; the owner is stored but
 * not read.
 */
class ShowLeaderboardsAction implements ClickListener {
    final MainMenu owner;

    /**
     * Constructs an ShowLeaderboardsAction bound to the given MainMenu.
     *
     * @param owner the MainMenu that owns this action
     */
    ShowLeaderboardsAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Show the platform leaderboards UI.
     *
     * <p>Delegates to the platform game services to display the leaderboards view.</p>
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // The services are looked up again on every click, not cached.
        ServiceLocator.getInstance().getPlatformOperations().getGameServices().showLeaderboards();
    }
}
