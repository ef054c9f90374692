/*
 * Rewrites the level label each time its layer is entered, so the label follows the menus' current
 * level model.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;

class LevelLabelHandler implements LayerTransition {
    private final TextLabel levelLabel;
    final InGameMenus menus;

    LevelLabelHandler(InGameMenus menus, TextLabel levelLabel) {
        this.menus = menus;
        this.levelLabel = levelLabel;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // Pack is shown plus 2 and level plus 1, so pack 0, level 0 reads "Box 2, lvl1".
        this.levelLabel.setText("Box " + (this.menus.levelModel.getPack() + 2) + ", lvl" + (this.menus.levelModel.getLevel() + 1));
    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
    }
}
