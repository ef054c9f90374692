package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Any tap goes straight to the main menu. The coordinates are ignored.
 */
class HideOnTapListener implements ClickListener {

	final InGameMenus owner;

	HideOnTapListener(InGameMenus owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		owner.screen.goToMainMenu();
	}
}
