package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Switches the about screen's stage to section 1 when tapped.
 */
class OpenSectionOneListener implements ClickListener {
	final MainMenu screen;

	OpenSectionOneListener(MainMenu screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		screen.stage.setLayer(1);
	}
}
