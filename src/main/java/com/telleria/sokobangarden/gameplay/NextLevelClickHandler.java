/*
 * A click only queues LOAD_NEXT_LVL as the context's pending action, and the next level loads
 * wherever that action is consumed; the click position is ignored.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.LevelAction;

class NextLevelClickHandler implements ClickListener {
    final InGameMenus menus;

    NextLevelClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        GameContext.getInstance().getPendingAction().setAction(LevelAction.LOAD_NEXT_LVL);
    }
}
