/*
 * Click handler that calls start on the solution manager of the level model, then shows layer 18.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class RestartSolutionClickHandler implements ClickListener {
    final InGameMenus menus;

    RestartSolutionClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The solution state is reset before the switch to state 18.
        this.menus.levelModel.getSolutionManager().start();
        // PauseSolutionClickHandler leads to layer 18 as well, calling save instead of start.
        this.menus.screen.setLayer(18);
    }
}
