/*
 * Passes every input-layer switch to the ad service from the ServiceLocator singleton, together
 * with the pack and level from the screen's levelState.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.LayerListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Every layer change goes to the ad service with the current pack and level; this listener does
 * nothing else with it.
 */
class AdLayerListener implements LayerListener {
    final GamePlayScreen screen;

    AdLayerListener(GamePlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLayerChanged(int layer, int previousLayer, InputRouter router) {
        // Pack and level are read again on each call, so a later level change is reported without
        // rebuilding the listener.
        ServiceLocator.getInstance().getAdService().onLayerChanged(layer, previousLayer, this.screen.levelState.getPack(), this.screen.levelState.getLevel());
    }
}
