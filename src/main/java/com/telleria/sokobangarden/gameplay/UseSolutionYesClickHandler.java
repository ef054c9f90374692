/*
 * On a click, takes the level model's solution manager, records the current level and pack as
 * visited, applies the solution, then moves the screen to layer 18.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.board.solution.SolutionManager;

class UseSolutionYesClickHandler implements ClickListener {
    final InGameMenus menus;

    UseSolutionYesClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The manager is fetched on each click, so it belongs to whatever level the model holds at
        // that moment.
        SolutionManager solutions = this.menus.levelModel.getSolutionManager();
        // The level is marked visited before the solution is applied and state 18 is entered.
        solutions.markVisited(this.menus.levelModel.getLevel(), this.menus.levelModel.getPack());
        solutions.applySolution();
        this.menus.screen.setLayer(18);
    }
}
