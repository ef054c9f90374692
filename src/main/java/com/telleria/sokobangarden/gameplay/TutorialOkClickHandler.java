/*
 * Click handler that switches the screen to layer 10, the exit target on which
 * TutorialInputPauseListener resumes input.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class TutorialOkClickHandler implements ClickListener {
    final InGameMenus menus;

    TutorialOkClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Same target state as CloseClickHandler.
        this.menus.screen.setLayer(10);
    }
}
