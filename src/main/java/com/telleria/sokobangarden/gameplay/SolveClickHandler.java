package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.board.solution.SolutionManager;

class SolveClickHandler implements ClickListener {
    final InGameMenus world;

    SolveClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        SolutionManager solutions = this.world.levelModel.getSolutionManager();
        // There are three outcomes. If this level is visited, the solution is applied and state 18
        // follows. Otherwise the state is 20 when anything is visited, else 21.
        if (solutions.isVisited(this.world.levelModel.getLevel(), this.world.levelModel.getPack())) {
            solutions.applySolution();
            this.world.screen.setLayer(18);
        } else if (solutions.visitedCount() > 0) {
            this.world.screen.setLayer(20);
        } else {
            this.world.screen.setLayer(21);
        }

    }
}
