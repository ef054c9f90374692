package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Despite the name, nothing is hidden. Any click goes to the main menu.
 */
class HideOnClickListener implements ClickListener {

	final InGameMenus owner;

	HideOnClickListener(InGameMenus owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		owner.screen.goToMainMenu();
	}
}
