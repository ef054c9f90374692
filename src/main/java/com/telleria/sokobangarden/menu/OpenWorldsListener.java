/*
 * Click handler that sets the main menu screen's layer to 4 on every click, ignoring the actor,
 * the coordinates and the current layer.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Switches the main menu to section 4, the world list, when tapped.
 */
class OpenWorldsListener implements ClickListener {
	final MainMenu owner;

	OpenWorldsListener(MainMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		owner.screen.setLayer(4);
	}
}
