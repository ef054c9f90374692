/*
 * Click handler that only switches the screen's layer, leaving sound, camera and level untouched.
 * The actor and coordinates are ignored.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class ExitNoClickHandler implements ClickListener {

    /**
     * Used only to reach its screen.
     */
    final InGameMenus menus;

    ExitNoClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // "No" closes the exit dialog (layer 13) and goes back to the pause menu it came from.
        menus.screen.setLayer(12);

    }
}
