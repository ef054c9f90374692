package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.services.platform.RestoreListener;
import com.telleria.sokobangarden.prefs.PrefsManager;

/**
 * Callback registered during sign-in; once cloud saves are restored it submits the saves and the progress
 * score.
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
     * Submits the three preference saves, then the progress score.
     */
    @Override
    public void onRestored() {
        // Kept ahead of submitProgressScore, so the saves go first.
        PrefsManager.submitSaves();
        PrefsManager.submitProgressScore();
    }
};
