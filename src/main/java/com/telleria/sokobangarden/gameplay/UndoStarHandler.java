/*
 * Transition for the star button. Each enter reads the scoreboard's undo count and asks the score
 * translator whether it is within the limit for the model's current pack and level, and hands the
 * event to the shared pulse action when it is. Exit always hands off to the shared flower action,
 * so both actions must be set on the menus before the layer is used.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

/**
 * On enter, pulses the button if isBelowUndoLimit accepts the undo count; otherwise it hides the button.
 */
class UndoStarHandler implements LayerTransition {
    private final PointerListener button;
    final InGameMenus menus;

    UndoStarHandler(InGameMenus menus, PointerListener button) {
        this.menus = menus;
        this.button = button;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // The count is read again on every enter, so undos made since the last enter are counted.
        int undos = GameContext.getInstance().getScoreboard().getUndos();
        if (this.menus.scoreTranslator.isBelowUndoLimit(undos, this.menus.levelModel.getPack(), this.menus.levelModel.getLevel())) {
            this.menus.pulseAction.onEnter(router, element, layer, previousLayer);
        } else {
            // This handler never makes the button visible again.
            this.button.setVisible(false);
        }

    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // Exit goes to flowerAction in both cases, as PushStarHandler does.
        this.menus.flowerAction.onExit(router, element, layer, previousLayer);
    }
}
