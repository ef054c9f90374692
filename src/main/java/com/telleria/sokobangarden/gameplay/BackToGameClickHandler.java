/*
 * Click handler that resumes play from pause. It restarts music through GameContext, refreshes the
 * camera controller, then switches the screen to layer 10.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;

class BackToGameClickHandler implements ClickListener {
    final InGameMenus menus;

    BackToGameClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // It reverses the pauseMusic and showOverviewIfIso done by PauseClickHandler.
        GameContext.getInstance().getSoundEffects().playMusic();
        GameContext.getInstance().getCameraController().refresh();
        // The layer switch comes last, after sound and camera have been restored.
        this.menus.screen.setLayer(10);
    }
}
