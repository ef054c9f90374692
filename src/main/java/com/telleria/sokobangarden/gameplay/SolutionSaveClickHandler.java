package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class SolutionSaveClickHandler implements ClickListener {
    final InGameMenus world;

    SolutionSaveClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The path is saved before the switch to state 18.
        this.world.levelModel.getSolutionManager().save();
        this.world.screen.setLayer(18);
    }
}
