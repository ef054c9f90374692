/*
 * Click handler that pauses play. It stops music, calls showOverviewIfIso on the camera controller
 * from GameContext, then shows layer 12.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;

class PauseClickHandler implements ClickListener {
    final InGameMenus menus;

    PauseClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Audio stops and the view resets before the switch to state 12.
        // BackToGameClickHandler undoes both.
        GameContext.getInstance().getSoundEffects().pauseMusic();
        GameContext.getInstance().getCameraController().showOverviewIfIso();
        // ExitNoClickHandler also switches to this layer 12.
        this.menus.screen.setLayer(12);
    }
}
