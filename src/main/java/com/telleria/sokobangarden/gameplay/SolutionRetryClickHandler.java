package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActionListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class SolutionRetryClickHandler implements ActionListener {
    final InGameMenus world;

    SolutionRetryClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onAction(ActorProperties actor, float x, float y) {
        // The solution is stepped forward before returning to state 10.
        this.world.levelModel.getInput().stepForward();
        this.world.screen.setState(10);
    }
}
