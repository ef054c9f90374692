/*
 * Click handler for the no-ads tile: every click asks the service locator's platform operations to
 * start the remove-ads purchase.
 */
package com.telleria.sokobangarden.purchase;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

class NoAdsPurchaseListener implements ClickListener {
	
	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		ServiceLocator.getInstance().getPlatformOperations().buyRemoveAds();
		
	}
}
