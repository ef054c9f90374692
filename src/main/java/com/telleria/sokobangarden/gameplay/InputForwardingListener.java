package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.LayerListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Every layer change goes to the ad service with the current pack and level; this listener does
 * nothing else with it.
 */
class InputForwardingListener implements LayerListener {
    final GamePlayScreen view;

    InputForwardingListener(GamePlayScreen view) {
        this.view = view;
    }

    @Override
    public void onLayerChanged(int code, int value, InputRouter router) {
        ServiceLocator.getInstance().getAdService().onLayerChanged(code, value, this.view.levelState.getPack(), this.view.levelState.getLevel());
    }
}
