package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class GameUpdateListener implements ClickListener {

    final InGameMenus world;

    GameUpdateListener(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties button, float x, float y) {
        // Sets the layer to the value it already holds, so the layer number does not change.
        int layer = world.screen.getLayer();
        world.screen.setLayer(layer);

    }
}
