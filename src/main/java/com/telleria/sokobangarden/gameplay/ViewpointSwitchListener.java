/*
 * Click handler that toggles the camera controller's 0-degree viewpoint through the shared game
 * context; the menus reference is stored but never read.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.sokobangarden.GameContext;

/**
 * Any click switches the camera's 0-degree viewpoint on or off. The hit actor and coordinates are ignored.
 */
class ViewpointSwitchListener implements ClickListener {

	final InGameMenus menus;

	ViewpointSwitchListener(InGameMenus menus) {
		this.menus = menus;
	}

	/**
	 * The controller is fetched from the context on each click rather than cached.
	 */
	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		// No icon swap here, unlike the view toggle button.
		GameContext.getInstance().getCameraController().toggleDegree0();
	}
}
