/*
 * Timer task that, when run, switches the given screen to layer 20, but only when that screen is a
 * GamePlayScreen and InAppItems reports an availability above zero.
 */
package com.telleria.sokobangarden.purchase;

import com.badlogic.gdx.utils.Timer.Task;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;
import com.telleria.sokobangarden.stats.InAppItems;

class PurchaseRevealTask extends Task {
	private final StageScreen menu;

	PurchaseRevealTask(StageScreen menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		if (this.menu instanceof GamePlayScreen
				&& InAppItems.getAvailability() > 0)
			this.menu.setLayer(20);
	}
}
