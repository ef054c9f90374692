/*
 * Click listener for the undo button: every click calls undo on the menus' level model, and the
 * hit actor and coordinates are ignored.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;

class UndoClickHandler implements ClickListener {
    final InGameMenus menus;

    UndoClickHandler(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onClick(ActorProperties actor, float x, float y) {
        // Only undo is called; no screen state is set here.
        this.menus.levelModel.undo();
    }
}
