package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;

class ReturnAfterResetClickHandler implements ClickListener {
    final InGameMenus world;

    ReturnAfterResetClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // It reverses the stop and resetView done by QuitClickHandler.
        GameContext.getInstance().getSoundEffects().playMusic();
        GameContext.getInstance().getCameraController().refresh();
        this.world.screen.setLayer(10);
    }
}
