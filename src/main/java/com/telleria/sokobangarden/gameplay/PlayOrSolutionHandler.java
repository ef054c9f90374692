package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.board.solution.SolutionManager;

/**
 * Chooses the handle's sprite from the in-game atlas, depending on whether the current level is
 * visited.
 */
class PlayOrSolutionHandler implements LayerTransition {
    private final PointerListener handle;
    final InGameMenus world;

    PlayOrSolutionHandler(InGameMenus world, PointerListener handle) {
        this.world = world;
        this.handle = handle;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener actor, int state, int previousState) {
        SolutionManager solutions = this.world.levelModel.getInput();
        Logger.log(this, "world.getLvlId(): " + this.world.levelModel.getLevel() + ", getWorldId: " + this.world.levelModel.getPack());
        // This uses the same isVisited(level, pack) call as SolveClickHandler, so the sprite and a
        // Solve click agree on the visited test.
        if (solutions.isVisited(this.world.levelModel.getLevel(), this.world.levelModel.getPack())) {
            this.world.setSpriteImage(this.handle, "data/ingame/InGameUI.pack", "play-alpha");
        } else {
            this.world.setSpriteImage(this.handle, "data/ingame/InGameUI.pack", "get-solution");
        }

    }

    @Override
    public void onExit(InputRouter router, PointerListener actor, int state, int previousState) {
    }
}
