/*
 * A libGDX timer task that holds a ScheduledLoginListener and the game services it should query.
 * When the timer fires, run asks the services whether the player is signed in and switches the
 * menu screen reached through the listener. No status is read before it runs, so a sign-in that
 * completes during the delay still leads to layer 8.
 */
package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.utils.Timer.Task;
import com.telleria.Kiwano3dFramework.services.platform.GameServices;

/**
 * One-shot timer task that picks the menu layer from the sign-in status at the moment it runs.
 */
class SignInCheckTask extends Task {
    final ScheduledLoginListener owner;
    private final GameServices services;

    /**
     * Constructs a SignInCheckTask that will query the GameServices after a delay
     * and update the associated ScheduledLoginListener accordingly.
     *
     * @param owner  the ScheduledLoginListener to update once the status is determined
     * @param services the GameServices instance used to determine sign-in status
     */
    SignInCheckTask(final ScheduledLoginListener owner, final GameServices services) {
        this.owner = owner;
        this.services = services;
    }

    /**
     * Update the owner UI state based on sign-in status.
     *
     * If the GameServices instance indicates the user is signed in, sets the owner's screen layer to 8;
     * otherwise sets it to 1.
     */
    @Override
    public void run() {
        // Signed in goes to layer 8, otherwise layer 1; the status is read here, not when the task
        // was scheduled.
        if (services.isSignedIn()) {
            // The screen is reached through the listener's own owner.
            owner.owner.screen.setLayer(8);
        } else {
            owner.owner.screen.setLayer(1);
        }
    }
}
