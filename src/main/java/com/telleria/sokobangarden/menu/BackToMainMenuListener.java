package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Switches the main menu back to section 1, its main buttons, when tapped.
 */
class BackToMainMenuListener implements ClickListener {
	final MainMenu screen;

	BackToMainMenuListener(MainMenu screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		screen.stage.setLayer(1);
	}
}
