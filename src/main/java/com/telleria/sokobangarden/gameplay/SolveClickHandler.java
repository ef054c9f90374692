/*
 * Routes a click to one of three screen layers: 18 when the current level is visited, 20 when it
 * is not but the visited count is above zero, and 21 otherwise.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.board.solution.SolutionManager;

class SolveClickHandler implements ClickListener {
    final InGameMenus menus;

    SolveClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        SolutionManager solutions = this.menus.levelModel.getSolutionManager();
        if (solutions.isVisited(this.menus.levelModel.getLevel(), this.menus.levelModel.getPack())) {
            // The solution is applied before the layer changes, so layer 18 opens with it already
            // in place.
            solutions.applySolution();
            this.menus.screen.setLayer(18);
        } else if (solutions.visitedCount() > 0) {
            this.menus.screen.setLayer(20);
        } else {
            this.menus.screen.setLayer(21);
        }

    }
}
