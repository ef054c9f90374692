package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

/**
 * On enter, swaps the image and starts the fade-out if checkMoves accepts the move count for the
 * current pack and level. Otherwise it hides the button.
 */
class ImageSwitchHandler implements LayerTransition {
    private final Drawable newImage;
    private final Image imageToChange;
    private final PointerListener button;
    final InGameMenus world;

    ImageSwitchHandler(InGameMenus world, Image imageToChange, Drawable newImage, PointerListener button) {
        this.world = world;
        this.imageToChange = imageToChange;
        this.newImage = newImage;
        this.button = button;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener actor, int state, int previousState) {
        int moves = GameContext.getInstance().getScoreboard().getPushCount();
        if (this.world.scoreTranslator.isWithinLimit(moves, this.world.levelModel.getPack(), this.world.levelModel.getLevel())) {
            this.imageToChange.setDrawable(this.newImage);
            this.world.fadeOutAction.onEnter(router, actor, state, previousState);
        } else {
            // This handler never makes the button visible again.
            this.button.setVisible(false);
        }

    }

    @Override
    public void onExit(InputRouter router, PointerListener actor, int state, int previousState) {
        // Exit always goes to flowerAction, whichever branch ran on enter.
        this.world.flowerAction.onExit(router, actor, state, previousState);
    }
}
