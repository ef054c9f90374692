package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Pairs an identifier with its checkmark so the panel can show or hide each button's mark after
 * every selection.
 */
class LevelButtonEntry {
    final LevelSelectPanel owner;
    int level;
    Image checkmark;

    /**
     * Create an entry representing a button in the level select panel.
     *
     * @param owner     the owning LevelSelectPanel that manages this button
     * @param level     the identifier this button represents
     * @param checkmark the Image overlay shown when this button is the current selection
     */
    LevelButtonEntry(final LevelSelectPanel owner, final int level, final Image checkmark) {
        this.owner = owner;
        this.level = level;
        this.checkmark = checkmark;
    }
}
