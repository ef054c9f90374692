package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.utils.Timer;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.platform.GameServices;

/**
 * Starts platform sign-in, then after half a second moves the menu to a layer chosen by whether
 * sign-in has succeeded.
 */
class ScheduledLoginListener implements ClickListener {
    final MainMenu owner;

    /**
     * Creates a ScheduledLoginListener bound to the given MainMenu.
     *
     * @param owner the MainMenu to which this listener will be attached and will update
     */
    ScheduledLoginListener(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Initiates sign-in with platform services and sets up a delayed state transition.
     *
     * This triggers a sign-in request via ServiceLocator's platform operations, registers a
     * callback on the game services, and schedules a short delayed task to update the UI state
     * based on sign-in status.
     *
     * @param actor the actor that invoked the listener (unused)
     * @param x the x coordinate associated with the invocation (unused)
     * @param y the y coordinate associated with the invocation (unused)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        final GameServices services = ServiceLocator.getInstance().getPlatformOperations().getGameServices();
        services.signIn();

        services.setRestoreListener(new LoginCallback(this));
        // Status is checked once, when the task runs 0.5 seconds after the request, not when
        // sign-in completes.
        Timer.schedule(new SignInCheckTask(this, services), 0.5f);
    }
}
