/*
 * Plain record of one button built by the controls panel: its identifier and its checkmark image,
 * read by refreshCheckmarks to decide visibility.
 */
package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Pairs an identifier with its checkmark so the panel can show or hide each button's mark after
 * every selection.
 */
class ControlsButtonEntry {
    final ControlsSelectPanel owner;
    /**
     * Compared with the stored controls setting; when they are equal, this entry's checkmark is
     * shown.
     */
    int controls;
    Image checkmark;

    /**
     * Create an entry representing a button in the controls select panel.
     *
     * @param owner     the owning ControlsSelectPanel that manages this button
     * @param controls     the identifier this button represents
     * @param checkmark the Image overlay shown when this button is the current selection
     */
    ControlsButtonEntry(final ControlsSelectPanel owner, final int controls, final Image checkmark) {
        this.owner = owner;
        this.controls = controls;
        this.checkmark = checkmark;
    }
}
