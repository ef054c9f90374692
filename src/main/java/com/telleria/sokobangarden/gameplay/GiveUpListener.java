/*
 * Turns a click into a give-up request by setting GIVE_UP_LVL on the shared game context's pending
 * action; the clicked actor, coordinates and stored menus are unused.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.LevelAction;

class GiveUpListener implements ClickListener {

	final InGameMenus menus;

	GiveUpListener(InGameMenus menus) {
		this.menus = menus;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		GameContext.getInstance().getPendingAction().setAction(LevelAction.GIVE_UP_LVL);
	}
}
