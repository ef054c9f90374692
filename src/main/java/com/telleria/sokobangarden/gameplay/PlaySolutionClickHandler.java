/*
 * Click handler that calls restore on the solution manager of the level model, then shows layer
 * 19.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class PlaySolutionClickHandler implements ClickListener {
    /**
     * Read on each click for its current levelModel and screen.
     */
    final InGameMenus menus;

    PlaySolutionClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Calls the solution manager's restore before the switch to state 19.
        this.menus.levelModel.getSolutionManager().restore();
        this.menus.screen.setLayer(19);
    }
}
