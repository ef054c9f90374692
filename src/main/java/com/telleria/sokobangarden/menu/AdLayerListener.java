/*
 * Passes screen layer changes on to the ad service. Each change this listener receives is
 * forwarded with the new and the previous layer, so the ad service sees every transition reported
 * to it. The owner is stored but never read.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.LayerListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Layer listener that forwards the two event values to the ad service, with -1 for its two remaining
 * arguments.
 */
class AdLayerListener implements LayerListener {
    final LevelSelectScreen owner;

    /**
     * Creates a AdLayerListener bound to the given LevelSelectScreen.
     *
     * @param owner the LevelSelectScreen that registered this handler
     */
    AdLayerListener(final LevelSelectScreen owner) {
        this.owner = owner;
    }

    /**
     * Forwards the two received values to the platform ad service.
     *
     * @param layer the layer now current
     * @param previousLayer the layer before it
     * @param router the InputRouter related to the event (unused)
     */
    @Override
    public void onLayerChanged(final int layer, final int previousLayer, final InputRouter router) {
        // The router is ignored, and the service is looked up again on every event.
        ServiceLocator.getInstance().getAdService().onLayerChanged(layer, previousLayer, -1, -1);
    }
}
