package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.stats.GameSettings;

/**
 * Cycles audio through three states: sound and music, then sound only, then silent, then back.
 */
class SoundToggleAction implements ClickListener {
    final MainMenu owner;
    private final Image icon;

    /**
     * Creates a SoundToggleAction tied to a MainMenu and the UI icon it controls.
     *
     * @param owner the MainMenu that owns this action
     * @param icon  the Image used to display the current sound state
     */
    SoundToggleAction(final MainMenu owner, final Image icon) {
        this.owner = owner;
        this.icon = icon;
    }

    /**
     * Toggle sound and music settings and update the action's UI icon accordingly.
     *
     * <p>If both music and general sound are currently enabled, music is disabled.
     * If only sound is enabled, sound is disabled. If neither is enabled, both sound and music are enabled.
     * The provided icon's drawable is refreshed to reflect the new state.</p>
     *
     * @param actor the actor that triggered the action (ignored)
     */
    @Override
    public void onClick(final ActorProperties actor, final float x, final float y) {
        final GameSettings settings = GameContext.getInstance().getSettings();
        final boolean isSoundOn = settings.isSoundOn();
        final boolean isMusicOn = settings.isMusicOn();

        // Both on turns music off; sound only turns sound off; anything else, including music on
        // with sound off, turns both on.
        if (isSoundOn && isMusicOn) {
            settings.disableMusic();
        } else if (isSoundOn) {
            settings.disableSound();
        } else {
            settings.enableAllSound();
        }
        // The icon is refreshed after the settings change, not before.
        icon.setDrawable(owner.getSoundIcon());
    }
}
