package com.telleria.Kiwano3dFramework.services;

/**
 * Ad integration, registered through ServiceLocator.setAdService before getAdService is used.
 */
public interface AdService {
    void showInterstitial();

    void update(float delta);

    void setBannerBounds(int x, int y, int widht, int height);

    /**
     * Reloads the ads after a change that affects them, such as the no-ads purchase.
     */
    void refresh();
}
