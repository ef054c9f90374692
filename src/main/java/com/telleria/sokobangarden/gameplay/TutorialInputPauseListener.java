/*
 * Layer transition that pauses the InputGate whenever its layer is entered, and resumes it on exit
 * toward layer 10. The gate is fetched from GameContext on each call rather than kept in a field.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

class TutorialInputPauseListener implements LayerTransition {
    final InGameMenus menus;

    TutorialInputPauseListener(InGameMenus menus) {
        this.menus = menus;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // Input is paused on entering the layer.
        GameContext.getInstance().getInputGate().pause();
    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // Input resumes only when the layer argument is 10; leaving for any other layer keeps it
        // paused.
        if (layer == 10) {
            // On any other exit, the gate stays paused until some other resume call.
            GameContext.getInstance().getInputGate().resume();
        }

    }
}
