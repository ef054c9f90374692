package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.board.solution.SolutionManager;

class SolutionPlayClickHandler implements ClickListener {
    final InGameMenus world;

    SolutionPlayClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        SolutionManager solutions = this.world.levelModel.getSolutionManager();
        // The level is marked visited before the solution is applied and state 18 is entered.
        solutions.markVisited(this.world.levelModel.getLevel(), this.world.levelModel.getPack());
        solutions.applySolution();
        this.world.screen.setLayer(18);
    }
}
