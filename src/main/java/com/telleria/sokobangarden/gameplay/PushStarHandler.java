/*
 * Layer transition for the push-count star. Enter reads the push count from the scoreboard and
 * checks it against the limit for the level model's pack and level. It then either shows the new
 * drawable and hands enter on to fadeOutAction, or hides the button. Exit always hands off to
 * flowerAction, and menus holds scoreTranslator, levelModel and both of these delegated actions.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

/**
 * On enter, swaps the image and starts the fade-out if isWithinLimit accepts the push count for the
 * current pack and level. Otherwise it hides the button.
 */
class PushStarHandler implements LayerTransition {
    /**
     * The drawable shown when the push count is within the limit.
     */
    private final Drawable newImage;
    private final Image imageToChange;
    /**
     * Hidden when the count fails the limit check.
     */
    private final PointerListener button;
    final InGameMenus menus;

    PushStarHandler(InGameMenus menus, Image imageToChange, Drawable newImage, PointerListener button) {
        this.menus = menus;
        this.imageToChange = imageToChange;
        this.newImage = newImage;
        this.button = button;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // Read at the moment the layer is entered, so it counts the pushes made up to then.
        int moves = GameContext.getInstance().getScoreboard().getPushCount();
        if (this.menus.scoreTranslator.isWithinLimit(moves, this.menus.levelModel.getPack(), this.menus.levelModel.getLevel())) {
            this.imageToChange.setDrawable(this.newImage);
            // The same four arguments are passed on, so fadeOutAction runs as if this transition
            // were its own.
            this.menus.fadeOutAction.onEnter(router, element, layer, previousLayer);
        } else {
            // This handler never makes the button visible again.
            this.button.setVisible(false);
        }

    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // Exit always goes to flowerAction, whichever branch ran on enter.
        this.menus.flowerAction.onExit(router, element, layer, previousLayer);
    }
}
