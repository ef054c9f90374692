/*
 * Click handler that does not reset the level itself. It stores RESET_LVL as the pending action in
 * GameContext, and the reset happens wherever that action is read.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.LevelAction;

class RestartLevelClickHandler implements ClickListener {
    final InGameMenus menus;

    RestartLevelClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // The pause menu's restart keeps the counts; the next-level window's (ResetStatsClickHandler) clears them.
        GameContext.getInstance().getPendingAction().setAction(LevelAction.RESET_LVL);
    }
}
