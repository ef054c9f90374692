/*
 * Click handler that saves the solution manager state of the level model, then shows layer 18.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class PauseSolutionClickHandler implements ClickListener {
    final InGameMenus menus;

    PauseSolutionClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The path is saved before the switch to state 18.
        this.menus.levelModel.getSolutionManager().save();
        // RestartSolutionClickHandler also leads to layer 18, but calls start where this calls
        // save.
        this.menus.screen.setLayer(18);
    }
}
