/*
 * Click handler that sets the main menu screen's layer to 2 on every click; the actor and
 * coordinates are ignored and the current layer is not checked.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Switches the main menu to section 2, the controls layouts, when tapped.
 */
class OpenControlsListener implements ClickListener {
	final MainMenu owner;

	OpenControlsListener(MainMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		owner.screen.setLayer(2);
	}
}
