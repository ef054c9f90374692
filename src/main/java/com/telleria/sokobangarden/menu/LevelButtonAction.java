package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Click handler for one selection button; it carries the identifier fixed when the button was
 * created.
 */
class LevelButtonAction implements ClickListener {
    final LevelSelectPanel owner;
    private final int level;

    /**
     * Create an action for a selection button.
     *
     * @param owner the LevelSelectPanel that owns this action
     * @param level the identifier this action selects when triggered
     */
    LevelButtonAction(final LevelSelectPanel owner, final int level) {
        this.owner = owner;
        this.level = level;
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
        owner.selectLevel(this.level);
        owner.refreshCheckmarks();
    }
}
