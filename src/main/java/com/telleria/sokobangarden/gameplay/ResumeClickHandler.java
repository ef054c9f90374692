package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class ResumeClickHandler implements ClickListener {
    final InGameMenus world;

    ResumeClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // This leaves for the main menu rather than changing the in-game state.
        this.world.screen.goToMainMenu();
    }
}
