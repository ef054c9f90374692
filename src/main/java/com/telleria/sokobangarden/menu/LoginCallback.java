package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.services.platform.RestoreListener;
import com.telleria.sokobangarden.prefs.PrefsManager;

/**
 * Callback registered during sign-in; once cloud saves are restored it persists the coin count.
 */
class LoginCallback implements RestoreListener {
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
    public void onRestored() {
        // Kept ahead of saveCoinsCount, so the save runs only after the store is initialised.
        PrefsManager.initStore();
        PrefsManager.saveCoinsCount();
    }
};
