/*
 * Opens a fixed external project page for the tween library through the platform operations from
 * the service locator on each click, ignoring the click arguments.
 */
package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;

class TweenEngineLinkListener implements ClickListener {
	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		ServiceLocator.getInstance().getPlatformOperations().openUrl("http://code.google.com/p/java-universal-tween-engine/");
	}
}
