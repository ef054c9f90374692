/*
 * Click handler for a home button. It calls goToMainMenu on the screen held by menus and ignores
 * the actor and the click position.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class NextWindowHomeClickHandler implements ClickListener {
    final InGameMenus menus;

    NextWindowHomeClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // This leaves for the main menu rather than changing the in-game state.
        this.menus.screen.goToMainMenu();
    }
}
