package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class RestartClickHandler implements ClickListener {
    final InGameMenus world;

    RestartClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Only undo is called; no screen state is set here.
        this.world.levelModel.undo();
    }
}
