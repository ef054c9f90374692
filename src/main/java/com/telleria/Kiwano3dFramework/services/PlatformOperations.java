/*
 * Contract between the shared game code and each platform build: setup and teardown through
 * initialize, onStop and dispose, store purchases, opening links and the rate dialog, version and
 * screen class queries, game services and named commands. needsRefresh and setNeedsRefresh form a
 * flag pair that callers read and set. The purchase methods take no arguments and return nothing.
 */
package com.telleria.Kiwano3dFramework.services;

import com.telleria.Kiwano3dFramework.services.platform.GameServices;

/**
 * What the game asks of the host platform: purchases, links, dialogs, screen class and game
 * services. Registered through ServiceLocator.setPlatformOperations.
 */
public interface PlatformOperations {
    void initialize();

    GameServices getGameServices();

    ScreenSize getScreenSize();

    String getVersionName();

    void openUrl(String url);

    void showRateDialog();

    /**
     * Runs a named platform action, e.g. "OpenGtbAd" or "logout"; unknown names are ignored.
     */
    void handleCommand(String command);

    void onReviewRelevantEvent(int event);

    void buyDonate();

    void buyRemoveAds();

    void buyUnlockAll();

    void buyTinySolution();

    void buyMinorSolution();

    void buyMediumSolution();

    void buyGreatSolution();

    boolean needsRefresh();

    void setNeedsRefresh(boolean needsRefresh);

    void onStop();

    void dispose();
}
