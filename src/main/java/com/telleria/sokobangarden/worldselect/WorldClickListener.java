package com.telleria.sokobangarden.worldselect;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.sokobangarden.GameContext;

/**
 * Slot 5 triggers the "OpenGtbAd" platform action. An available world passes its mapped region
 * index to setLayer, and a locked one starts the unlock-all purchase.
 */
class WorldClickListener implements ClickListener {
	private final int index;

	final WorldButtonFactory factory;

	WorldClickListener(WorldButtonFactory factory, int i) {
		this.factory = factory;
		index = i;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		// Availability is read at press time, not when the button was built.
		boolean wlAvailable = GameContext.getInstance().getWorldAvailability()
				.isWorldAvailable(index);
		if (index == 5) {
			ServiceLocator.getInstance().getPlatformOperations()
					.handleCommand("OpenGtbAd");
		} else if (wlAvailable) {
			int wlIdx = factory.icons.getWorldRegionIndex(index);
			factory.worldSelector.setLayer(wlIdx);
		} else {
			ServiceLocator.getInstance().getPlatformOperations().buyUnlockAll();
		}
	}
}
