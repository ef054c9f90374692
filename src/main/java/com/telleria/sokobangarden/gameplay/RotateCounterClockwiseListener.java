package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.sokobangarden.GameContext;

/**
 * Any click turns the camera counter-clockwise. The hit actor and coordinates are ignored.
 */
class RotateCounterClockwiseListener implements ClickListener {

	final InGameMenus menus;

	RotateCounterClockwiseListener(InGameMenus menus) {
		this.menus = menus;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		// No icon swap here, unlike the clockwise button.
		GameContext.getInstance().getCameraController().toggleDegree0();
	}
}
