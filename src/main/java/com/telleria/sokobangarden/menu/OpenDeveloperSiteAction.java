package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.util.Flags;
import com.telleria.sokobangarden.stats.InAppItems;

/**
 * Opens the developer address on every click. When the owner's counter reaches two, it may grant a
 * one-time bonus first.
 */
class OpenDeveloperSiteAction implements ClickListener {
    final MainMenu owner;

    /**
     * Creates an action that opens the external developer website.
     *
     * @param owner the MainMenu instance holding the click counter
     */
    OpenDeveloperSiteAction(final MainMenu owner) {
        this.owner = owner;
    }

    /**
     * Handles a two-click unlock by granting bonus items when an internal flag allows it, then opens the developer URL.
     *
     * <p>On each call this increments a counter. On the second call, if the bonus flag is set and
     * the game's preference "bonus_pack_state" equals 0, the method will:
     * - unlock all levels,
     * - grant coins, and
     * - set the bonus pack state to 1.
     * Finally, it opens the developer website via the platform operations.</p>
     *
     * @param actor the actor that triggered the action (unused)
     * @param x             the x coordinate (unused)
     * @param y             the y coordinate (unused)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        owner.counter++;

        // This is equality, not "at least": clicks after the second do not re-check the grant
        // while the counter keeps climbing.
        if (owner.counter == 2) {
            // A missing preference reads as 0, which means the bonus has not been granted yet.
            final int state = GameContext.getInstance().getSettings().getPreferenceInt("bonus_pack_state", 0);

            if (Flags.bonusPackEnabled && state == 0) {
                InAppItems.unlockAllLevels();
                InAppItems.grantEightyCoins();
                // Written after the grant, so a later pass through this branch finds 1 and skips
                // the grant.
                GameContext.getInstance().getSettings().setPreferenceInt("bonus_pack_state", 1);
            }
        }

        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://developer.example");
    }
}
