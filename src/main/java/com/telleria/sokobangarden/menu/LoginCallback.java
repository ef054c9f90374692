package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.services.platform.ShutdownListener;
import com.telleria.sokobangarden.prefs.PrefsManager;

/**
 * Callback registered during sign-in; on shutdown it persists the coin count.
 */
class LoginCallback implements ShutdownListener {
    final ScheduledLoginListener owner;

    /**
     * Creates a LoginCallback bound to the specified ScheduledLoginListener.
     *
     * @param owner the ScheduledLoginListener that created this callback
     */
    LoginCallback(final ScheduledLoginListener owner) {
        this.owner = owner;
    }

    /**
     * Initializes the preferences store and persists the current coin count.
     */
    @Override
    public void onShutdown() {
        // Kept ahead of saveCoinsCount, so the save runs only after the store is initialised.
        PrefsManager.initStore();
        PrefsManager.saveCoinsCount();
    }
};
