package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class GameUpdateListener implements ClickListener {

    final InGameMenus world;

    GameUpdateListener(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // "No" closes the exit dialog (layer 13) and goes back to the pause menu it came from.
        world.screen.setLayer(12);

    }
}
