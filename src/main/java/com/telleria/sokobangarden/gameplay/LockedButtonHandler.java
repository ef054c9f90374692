package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

/**
 * On enter, pulses the button if checkScore accepts the score; otherwise it hides the button.
 */
class LockedButtonHandler implements LayerTransition {
    private final PointerListener button;
    final InGameMenus world;

    LockedButtonHandler(InGameMenus world, PointerListener button) {
        this.world = world;
        this.button = button;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener actor, int state, int previousState) {
        int score = GameContext.getInstance().getScoreboard().getUndos();
        if (this.world.scoreTranslator.isBelowUndoLimit(score, this.world.levelModel.getPack(), this.world.levelModel.getLevel())) {
            this.world.pulseAction.onEnter(router, actor, state, previousState);
        } else {
            // This handler never makes the button visible again.
            this.button.setVisible(false);
        }

    }

    @Override
    public void onExit(InputRouter router, PointerListener actor, int state, int previousState) {
        // Exit goes to flowerAction in both cases, as ImageSwitchHandler does.
        this.world.flowerAction.onExit(router, actor, state, previousState);
    }
}
