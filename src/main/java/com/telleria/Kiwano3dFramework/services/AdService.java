package com.telleria.Kiwano3dFramework.services;

/**
 * Ad integration, registered through ServiceLocator.setAdService before getAdService is used.
 */
public interface AdService {
    void showInterstitial();

    void update(float delta);

    void onLayerChanged(int layer, int previousLayer, int pack, int level);

    /**
     * Reloads the ads after a change that affects them, such as the no-ads purchase.
     */
    void refresh();
}
