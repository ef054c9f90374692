package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class ResetLevelClickHandler implements ClickListener {
    final InGameMenus world;

    ResetLevelClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The solution state is reset before the switch to state 18.
        this.world.levelModel.getSolutionManager().start();
        this.world.screen.setLayer(18);
    }
}
