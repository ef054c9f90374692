package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;

class SolutionCountLabelHandler implements LayerTransition {
    private final TextLabel label;
    final InGameMenus world;

    SolutionCountLabelHandler(InGameMenus world, TextLabel label) {
        this.world = world;
        this.label = label;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener actor, int state, int previousState) {
        // The count is re-read on every enter, so "Solutions count: 0" shows when none is visited.
        String text = "Solutions count: " + this.world.levelModel.getInput().visitedCount();
        this.label.setText(text);
    }

    @Override
    public void onExit(InputRouter router, PointerListener actor, int state, int previousState) {
    }
}
