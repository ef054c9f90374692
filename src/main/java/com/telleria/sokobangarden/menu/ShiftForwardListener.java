package com.telleria.sokobangarden.menu;

import a.a.i;
import a.a.p;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.TouchListener;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.sokobangarden.GameContext;

/**
 * Slides the pointer to its rest position from ahead of it.
 */
class ShiftForwardListener implements TouchListener {

	p navigator;

	public ShiftForwardListener() {
		navigator = GameContext.getInstance().getTracker();
	}


	@Override
	 public void onEnter(InputRouter inputRouter, PointerListener pointer, int button, int pointerId) {
		// Only the first entry sets a start point: half a size past rest, invisible. With rest 100
		// and size 40, it starts at 120.
		if(!pointer.isPlaced()){
			pointer.setPosition(pointer.getRestPosition() + pointer.getSize() * 0.5f);
			pointer.setAlpha(0);
			pointer.setPlaced(true);
		}
		i.a(pointer, 1, 1.5f)
				.d(pointer.getRestPosition())
				.a(navigator);

		i.a(pointer, 16, 1.0f)
				.d(1.0f)
				.a(navigator);
	}

	@Override
	public void onExit(InputRouter inputRouter, PointerListener pointer, int button, int pointerId) {
		/*EMPTY*/
	}
}
