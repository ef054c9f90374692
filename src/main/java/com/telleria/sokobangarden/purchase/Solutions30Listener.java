/*
 * Handles a press on the 30-solutions item: each press requests the minor-solution purchase, then
 * schedules PurchaseMenu's delayed reveal against the screen given at construction.
 */
package com.telleria.sokobangarden.purchase;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Starts the 30-solutions purchase. After 2 s, PurchaseRevealTask may switch the menu to layer 20.
 */
class Solutions30Listener implements ClickListener {
	/**
	 * Only the reveal task reads this screen, and it changes the screen's layer only when the
	 * screen is a GamePlayScreen.
	 */
	private final StageScreen menu;

	Solutions30Listener(StageScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		ServiceLocator.getInstance().getPlatformOperations().buyMinorSolution();
		PurchaseMenu.scheduleReveal(this.menu);
	}
}
