/*
 * Click handler whose only effect is to call goToMainMenu on the screen that menus holds.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

/**
 * Any tap goes straight to the main menu. The coordinates are ignored.
 */
class MenuClickHandler implements ClickListener {

	/**
	 * Gives access to that screen.
	 */
	final InGameMenus menus;

	MenuClickHandler(InGameMenus menus) {
		this.menus = menus;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		menus.screen.goToMainMenu();
	}
}
