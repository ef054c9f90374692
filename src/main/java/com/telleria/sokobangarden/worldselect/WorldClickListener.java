package com.telleria.sokobangarden.worldselect;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.sokobangarden.GameContext;

/**
 * Slot 5 triggers the "OpenGtbAd" platform action. An available world passes its level-list
 * layer to setLayer, and a locked one starts the unlock-all purchase.
 */
class WorldClickListener implements ClickListener {
	private final int slot;

	final WorldButtonFactory factory;

	WorldClickListener(WorldButtonFactory factory, int slot) {
		this.factory = factory;
		this.slot = slot;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		// Availability is read at press time, not when the button was built.
		boolean wlAvailable = GameContext.getInstance().getWorldAvailability()
				.isWorldAvailable(slot);
		if (slot == 5) {
			ServiceLocator.getInstance().getPlatformOperations()
					.handleCommand("OpenGtbAd");
		} else if (wlAvailable) {
			int layer = factory.icons.getWorldLayer(slot);
			factory.screen.setLayer(layer);
		} else {
			ServiceLocator.getInstance().getPlatformOperations().buyUnlockAll();
		}
	}
}
