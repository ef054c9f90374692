package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;

class QuitClickHandler implements ClickListener {
    final InGameMenus world;

    QuitClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Audio stops and the view resets before the switch to state 12.
        // ReturnAfterResetClickHandler undoes both.
        GameContext.getInstance().getSoundEffects().pauseMusic();
        GameContext.getInstance().getCameraController().showOverviewIfIso();
        this.world.screen.setLayer(12);
    }
}
