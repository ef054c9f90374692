/*
 * Click handler that sets the main menu screen's layer to 7 on every click, ignoring the actor,
 * the coordinates and the current layer.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Switches the main menu to section 7, the shop, when tapped.
 */
class OpenShopListener implements ClickListener {
	final MainMenu owner;

	OpenShopListener(MainMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		owner.screen.setLayer(7);
	}
}
