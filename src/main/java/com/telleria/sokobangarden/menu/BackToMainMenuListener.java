/*
 * Click handler that sets the main menu screen's layer to 1 on every click, even when layer 1 is
 * already current; the actor and coordinates are ignored.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Switches the main menu back to section 1, its main buttons, when tapped.
 */
class BackToMainMenuListener implements ClickListener {
	final MainMenu owner;

	BackToMainMenuListener(MainMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		owner.screen.setLayer(1);
	}
}
