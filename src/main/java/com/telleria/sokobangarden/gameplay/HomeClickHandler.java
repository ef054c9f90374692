/*
 * Click handler that switches the menus' screen to layer 10, ignoring the clicked actor and the
 * click coordinates.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class HomeClickHandler implements ClickListener {
    final InGameMenus menus;

    HomeClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Same target state as Close, TutorialOk and UseSolutionNo.
        this.menus.screen.setLayer(10);
    }
}
