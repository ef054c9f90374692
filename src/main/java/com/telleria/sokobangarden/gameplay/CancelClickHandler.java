package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class CancelClickHandler implements ClickListener {
    final InGameMenus world;

    CancelClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Same target state as CloseClickHandler.
        this.world.screen.setLayer(10);
    }
}
