/*
 * A click queues RESET_LVL_AND_STATS as the context's pending action, and the reset happens
 * wherever that action is consumed; the click coordinates are unused.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.LevelAction;

class ResetStatsClickHandler implements ClickListener {
    final InGameMenus menus;

    ResetStatsClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        GameContext.getInstance().getPendingAction().setAction(LevelAction.RESET_LVL_AND_STATS);
    }
}
