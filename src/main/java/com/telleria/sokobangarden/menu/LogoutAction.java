package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Signs out of platform game services, returns the menu to layer 1 and records a "logout" event.
 */
class LogoutAction implements ClickListener {
    final MainMenu owner;

    /**
     * Constructs an action that signs the user out bound to the given MainMenu.
     *
     * @param owner the owning MainMenu instance whose state will be updated when the action is triggered
     */
    LogoutAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Logs out of platform game services, returns the main menu to layer 1, and reports a "logout" event.
     *
     * <p>Side effects:
     * <ul>
     *   <li>Calls signOut on the platform game services.</li>
     *   <li>Sets the owner's screen layer to 1.</li>
     *   <li>Passes the string "logout" to the platform operations.</li>
     * </ul></p>
     *
     * @param actor the actor associated with the action (may be null)
     * @param x             X coordinate associated with the invocation (ignored)
     * @param y             Y coordinate associated with the invocation (ignored)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // These run in this order: sign-out, layer change, event. The layer changes whatever the
        // sign-out does, since no result is checked.
        ServiceLocator.getInstance().getPlatformOperations().getGameServices().signOut();
        this.owner.screen.setLayer(1);
        ServiceLocator.getInstance().getPlatformOperations().handleCommand("logout");
    }
}
