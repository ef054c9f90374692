package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class CloseClickHandler implements ClickListener {
    final InGameMenus world;

    CloseClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // State 10 is also the target of Cancel, Exit, Home and Retry.
        this.world.screen.setLayer(10);
    }
}
