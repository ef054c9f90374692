/*
 * Picks the handle's sprite from the in-game UI atlas each time its layer is entered. It uses
 * "play-alpha" when the solution manager reports the current level as visited and "get-solution"
 * otherwise. SolveClickHandler makes the same isVisited test and applies the solution only in the
 * visited case.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.board.solution.SolutionManager;

class PlayOrSolutionHandler implements LayerTransition {
    private final PointerListener handle;
    final InGameMenus menus;

    PlayOrSolutionHandler(InGameMenus menus, PointerListener handle) {
        this.menus = menus;
        this.handle = handle;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        SolutionManager solutions = this.menus.levelModel.getSolutionManager();
        // Logs the level and pack ids that the visited check is about to use.
        Logger.log(this, "world.getLvlId(): " + this.menus.levelModel.getLevel() + ", getWorldId: " + this.menus.levelModel.getPack());
        // isVisited takes the level first, then the pack.
        if (solutions.isVisited(this.menus.levelModel.getLevel(), this.menus.levelModel.getPack())) {
            this.menus.setSpriteImage(this.handle, "data/ingame/InGameUI.pack", "play-alpha");
        } else {
            this.menus.setSpriteImage(this.handle, "data/ingame/InGameUI.pack", "get-solution");
        }

    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
    }
}
