package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class HomeClickHandler implements ClickListener {
    final InGameMenus world;

    HomeClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Same target state as Close, Cancel and Exit.
        this.world.screen.setLayer(10);
    }
}
