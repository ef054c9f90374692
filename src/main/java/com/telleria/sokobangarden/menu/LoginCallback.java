package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.services.platform.ShutdownListener;
import com.telleria.sokobangarden.prefs.PrefsManager;

/**
 * Callback registered during sign-in; on success it submits the saves and the progress achievement.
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
     * Submits the three preference saves, then unlocks the progress achievement.
     */
    @Override
    public void onShutdown() {
        // Kept ahead of unlockProgressAchievement, so the saves go first.
        PrefsManager.submitSaves();
        PrefsManager.unlockProgressAchievement();
    }
};
