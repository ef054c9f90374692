package com.telleria.sokobangarden.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.sokobangarden.GameContext;

/**
 * Slides the pointer to its rest position from ahead of it.
 */
class ShiftForwardListener implements LayerTransition {

	TweenManager navigator;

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
		Tween.to(pointer, 1, 1.5f)
				.target(pointer.getRestPosition())
				.start(navigator);

		Tween.to(pointer, 16, 1.0f)
				.target(1.0f)
				.start(navigator);
	}

	@Override
	public void onExit(InputRouter inputRouter, PointerListener pointer, int button, int pointerId) {
		/*EMPTY*/
	}
}
