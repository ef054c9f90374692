package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class CloseClickHandler implements ClickListener {
    final InGameMenus menus;

    CloseClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // State 10 is also the target of TutorialOk, UseSolutionNo, Home and StopSolution.
        this.menus.screen.setLayer(10);
    }
}
