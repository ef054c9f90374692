/*
 * Click handler that calls reset on the solution manager of the level model, then returns the
 * screen to layer 10.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class StopSolutionClickHandler implements ClickListener {
    final InGameMenus menus;

    StopSolutionClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The solution is stepped forward before returning to state 10.
        this.menus.levelModel.getSolutionManager().reset();
        // BackToGameClickHandler and TutorialOkClickHandler switch to this same layer 10.
        this.menus.screen.setLayer(10);
    }
}
