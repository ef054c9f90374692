/*
 * Refreshes its label with the solution manager's visited count on every entry into the layer, so
 * the number stays current.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;

class SolutionCountLabelHandler implements LayerTransition {
    private final TextLabel label;
    final InGameMenus menus;

    SolutionCountLabelHandler(InGameMenus menus, TextLabel label) {
        this.menus = menus;
        this.label = label;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // With two visited entries the label reads "Solutions count: 2".
        String text = "Solutions count: " + this.menus.levelModel.getSolutionManager().visitedCount();
        this.label.setText(text);
    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
    }
}
