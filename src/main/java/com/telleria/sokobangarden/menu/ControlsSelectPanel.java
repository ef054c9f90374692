/*
 * Acts as an item provider that builds one button per control layout. getItem picks the button art
 * from the atlas by control type, sizes the button to that art, overlays a checkmark that is
 * visible only for the stored controls setting, attaches a click action, and records the button in
 * buttons. A click goes through selectControls, which writes and flushes the setting, then
 * refreshCheckmarks, which compares every recorded entry with the setting again. The panel holds
 * no selection of its own; the settings hold it, so a change made elsewhere appears after the next
 * refresh.
 */
package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.widgets.list.ItemProvider;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.SokobanGame;

/**
 * Builds one selection button per identifier and keeps every button it builds, so one click can
 * update all their checkmarks together.
 */
public class ControlsSelectPanel implements ItemProvider {
    /**
     * Source of every button background and of the checkmark; findRegion returns null for a name
     * the atlas lacks.
     */
    TextureAtlas atlas;
    SokobanGame game;
    /**
     * Grows by one entry per getItem call and is never cleared, so building the same identifier
     * twice leaves two entries that toggle together.
     */
    Array<ControlsButtonEntry> buttons;

    /**
     * Initializes a ControlsSelectPanel with assets and a backing collection.
     *
     * @param game the game instance
     * @param atlas the texture atlas containing button and UI icon regions
     */
    public ControlsSelectPanel(final SokobanGame game, final TextureAtlas atlas) {
        this.atlas = atlas;
        this.game = game;
        // Starts with room for five entries; the array grows as needed, and each getItem call
        // appends one entry.
        this.buttons = new Array<ControlsButtonEntry>(5);
    }

    /**
     * Updates checkmark visibility for all buttons based on the current control scheme.
     *
     * Iterates over all registered ControlsButtonEntry instances and shows the checkmark if the
     * entry represents the currently selected one.
     */
    final void refreshCheckmarks() {
        // Visibility is set both ways, so the old checkmark is cleared in the same pass that shows
        // the new one.
        for (final ControlsButtonEntry entry : this.buttons) {
            // The setting is read from preferences again for each entry.
            final boolean isCurrent = this.isCurrentControls(entry.controls);
            entry.checkmark.setVisible(isCurrent);
        }
    }

    /**
     * Determine whether the specified value corresponds to the currently selected controls.
     *
     * @param controls the value to test
     * @return true if `controls` equals the current controls value from GameContext, false otherwise
     */
    private boolean isCurrentControls(final int controls) {
        // Compared against the controls value in the controls loader, which is the same value
        // selectControls writes.
        final int currentControls = GameContext.getInstance().getSettings().getControls();
        return controls == currentControls;
    }

    /**
     * Stores the specified value as the current controls value in the game context.
     *
     * @param controls the identifier to set as the current controls value
     */
    final void selectControls(final int controls) {
        // setControls flushes straight away, so the choice is saved before the refresh that
        // follows.
        GameContext.getInstance().getSettings().setControls(controls);
    }

    /**
     * Selects the appropriate button background texture region for the given identifier.
     *
     * If the provided identifier maps to a known control type, the corresponding AtlasRegion is
     * returned; otherwise the default "bottom-left" region is returned.
     *
     * @param controls the identifier used to determine which button background to show
     * @return the AtlasRegion to use as the button background
     */
    private AtlasRegion getControlsRegion(final int controls) {
        // Assigned exactly once in every branch, which the final declaration enforces.
        final AtlasRegion result;
        // Type 0 and any unrecognised type both map to "bottom-left", so a control type without
        // its own case still gets a background.
        switch (CollisionUtil.getControlType(controls)) {
            case 0: {
                result = atlas.findRegion("bottom-left");
                break;
            }
            case 1: {
                result = atlas.findRegion("corners");
                break;
            }
            case 2: {
                result = atlas.findRegion("gesture");
                break;
            }
            case 3: {
                result = atlas.findRegion("bottom-right");
                break;
            }
            default: {
                // fallback to default
                result = atlas.findRegion("bottom-left");
                break;
            }
        }
        return result;
    }

    /**
     * Creates an ActorWrapper containing a selection button for the specified identifier.
     *
     * The returned actor is configured with a background drawable derived from the control type,
     * sized to the atlas region, includes a checkmark image shown when the identifier is the
     * current selection, registers a click listener that selects it, and tracks the button and
     * its checkmark for later updates.
     *
     * @param controls the identifier used to choose the button background, register the
     *              click action, and record the entry for checkmark updates
     * @return an ActorWrapper representing the configured button
     */
    @Override
    public ActorWrapper getItem(final int controls) {
        // The region is looked up first so its size can set the wrapper bounds below.
        final AtlasRegion region = this.getControlsRegion(controls);
        final TextureRegionDrawable background = new TextureRegionDrawable(region);
        // The background drawable is the button's up state only; no pressed or checked drawable is
        // given.
        final Button btn = new Button(background);
        final ActorWrapper aw = new ActorWrapper(btn);
        // The wrapper takes the region's own pixel size, so the button's size follows the atlas
        // art rather than a fixed layout.
        aw.setBounds(0f, 0f, region.getRegionWidth(), region.getRegionHeight());

        // The left padding affects only children laid out in the button's table cells; the
        // checkmark is added with addActor and placed by its own x.
        btn.padLeft(200f);

        // An Image built from a region takes that region's size, which the x offset below relies
        // on.
        final Image checkmark = new Image(atlas.findRegion("checked"));
        // Centres the checkmark on the right edge, so half of it overhangs: a width of 300 and a
        // checkmark of 40 give x = 280.
        checkmark.setX(aw.getWidth() - checkmark.getWidth() / 2);
        btn.addActor(checkmark);
        // Initial state is set here because refreshCheckmarks only runs after a click.
        checkmark.setVisible(this.isCurrentControls(controls));

        // The action carries the same identifier as the entry added below, so the click and the
        // checkmark refer to the same layout.
        aw.setMoveListener(new ControlsButtonAction(this, controls));

        // Recorded after the checkmark is attached, so refreshCheckmarks can toggle it later.
        buttons.add(new ControlsButtonEntry(this, controls, checkmark));
        // Only the size is set here; placing the wrapper is left to the caller.
        return aw;
    }
}
