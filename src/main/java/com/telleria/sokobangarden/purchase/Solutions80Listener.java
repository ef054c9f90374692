/*
 * Handles a press on the 80-solutions item: a press requests the great-solution purchase, then
 * asks PurchaseMenu to run the reveal check on the stored screen 2 s later.
 */
package com.telleria.sokobangarden.purchase;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

/**
 * Starts the 80-solutions purchase. After 2 s, PurchaseRevealTask may switch the menu to layer 20.
 */
class Solutions80Listener implements ClickListener {
	
	private final StageScreen menu;

	/**
	 * Pass the screen whose layer the reveal should change; if it is not a GamePlayScreen, the
	 * reveal does nothing.
	 */
	Solutions80Listener(StageScreen menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		ServiceLocator.getInstance().getPlatformOperations().buyGreatSolution();
		PurchaseMenu.scheduleReveal(this.menu);
	}
}
