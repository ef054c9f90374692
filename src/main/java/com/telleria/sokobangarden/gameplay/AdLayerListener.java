package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.KeyListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Every key event goes to the ad service with the current pack and level; this listener does
 * nothing else with it.
 */
class AdLayerListener implements KeyListener {
    final GamePlayScreen view;

    AdLayerListener(GamePlayScreen view) {
        this.view = view;
    }

    @Override
    public void onKey(int layer, int previousLayer, InputRouter router) {
        ServiceLocator.getInstance().getAdService().setBannerBounds(layer, previousLayer, this.view.levelState.getPack(), this.view.levelState.getLevel());
    }
}
