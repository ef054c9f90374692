package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class SolutionDeleteClickHandler implements ClickListener {
    final InGameMenus world;

    SolutionDeleteClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // This calls undo, not a removal, before the switch to state 19.
        this.world.levelModel.getSolutionManager().restore();
        this.world.screen.setLayer(19);
    }
}
