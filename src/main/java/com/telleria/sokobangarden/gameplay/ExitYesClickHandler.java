/*
 * Click handler that calls goToMainMenu on the screen that menus holds. The actor and coordinates
 * are not read.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Despite the name, nothing is hidden. Any click goes to the main menu.
 */
class ExitYesClickHandler implements ClickListener {

	final InGameMenus menus;

	ExitYesClickHandler(InGameMenus menus) {
		this.menus = menus;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		menus.screen.goToMainMenu();
	}
}
