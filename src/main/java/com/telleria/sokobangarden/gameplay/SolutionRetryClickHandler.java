package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class SolutionRetryClickHandler implements ClickListener {
    final InGameMenus world;

    SolutionRetryClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The solution is stepped forward before returning to state 10.
        this.world.levelModel.getSolutionManager().reset();
        this.world.screen.setLayer(10);
    }
}
