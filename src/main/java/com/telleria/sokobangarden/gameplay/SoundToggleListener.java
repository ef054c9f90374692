/*
 * Click handler that reads the sound and music flags from the GameSettings in GameContext, applies
 * one step of the cycle, and then redraws its image from menus.soundIcon.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.stats.GameSettings;

/**
 * Cycles the sound settings in three steps and refreshes the button icon.
 */
class SoundToggleListener implements ClickListener {

	final InGameMenus menus;
	/**
	 * The button icon that this handler redraws; menus supplies the drawable.
	 */
	private final Image image;

	SoundToggleListener(InGameMenus menus, Image image) {
		this.menus = menus;
		this.image = image;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		GameSettings settings = GameContext.getInstance().getSettings();
		// For example, starting with both on, three clicks go: music off, then sound off as well,
		// then both on again.
		boolean sound = settings.isSoundOn();
		boolean music = settings.isMusicOn();
		// Both on turns music off. Sound only turns sound off. Any other state, including music on
		// with sound off, turns everything back on.
		if (sound && music)
			settings.disableMusic();
		else if (sound && !music)
			settings.disableSound();
		else
			settings.enableAllSound();
		// Runs after the settings change, never before it.
		image.setDrawable(menus.soundIcon());
	}
}
