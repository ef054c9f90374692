/*
 * Handles a press on the purchase grid's donate item by asking the platform operations, fetched
 * from ServiceLocator on each press, for the donation purchase.
 */
package com.telleria.sokobangarden.purchase;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

class DonateListener implements ClickListener {
	
	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		// Starts the donation purchase, with no follow-up scheduled.
		ServiceLocator.getInstance().getPlatformOperations().buyDonate();
		
	}
}
