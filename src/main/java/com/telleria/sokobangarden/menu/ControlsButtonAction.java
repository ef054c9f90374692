/*
 * Each button in the controls panel gets its own instance holding a fixed identifier. A click
 * writes that identifier to the settings through the panel and then has the panel reset every
 * checkmark. The same identifier is selected on every click.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Click handler for one selection button; it carries the identifier fixed when the button was
 * created.
 */
class ControlsButtonAction implements ClickListener {
    final ControlsSelectPanel owner;
    /**
     * Set once by the panel's getItem, with the same value it records in the matching entry.
     */
    private final int controls;

    /**
     * Create an action for a selection button.
     *
     * @param owner the ControlsSelectPanel that owns this action
     * @param controls the identifier this action selects when triggered
     */
    ControlsButtonAction(final ControlsSelectPanel owner, final int controls) {
        this.owner = owner;
        this.controls = controls;
    }

    /**
     * Selects the identifier associated with this action and refreshes the checkmarks.
     *
     * @param actor the actor that triggered the event (ignored)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        // Select before refreshing: refreshCheckmarks reads the stored value, so reversing the
        // order would mark the previous button.
        owner.selectControls(this.controls);
        owner.refreshCheckmarks();
    }
}
