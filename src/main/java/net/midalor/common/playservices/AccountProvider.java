/*
 * Contract the app implements for the game-services code; nothing here caches the values, so each
 * call returns whatever the implementation gives at that moment.
 */
package net.midalor.common.playservices;

import android.app.Activity;

/**
 * What the game services need from the app: the activity to attach to and the id of the game's
 * entry on the services (its leaderboard).
 */
public interface AccountProvider {
    /**
     * Returns the activity that the game services should attach to.
     */
    Activity getActivity();

    String getGameServicesId();
}
