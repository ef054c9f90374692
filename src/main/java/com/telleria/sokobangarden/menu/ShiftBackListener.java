/*
 * Animates a pointer element into place whenever its layer is entered, using the game's shared
 * tween manager. On first entry the element starts 1.5 sizes before its rest position at alpha 0;
 * for example, rest 100 and size 40 start at 40. Every entry then runs two tweens, and exit does
 * nothing.
 */
package com.telleria.sokobangarden.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.sokobangarden.GameContext;

class ShiftBackListener implements LayerTransition {

	TweenManager tweens;

	public ShiftBackListener() {
		// Tweens started on this manager advance only as the game updates the shared manager.
		tweens = GameContext.getInstance().getTweenManager();
	}

	@Override
	public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
		// The placed flag applies the offset start only once; later entries tween from wherever
		// the element currently is.
		if(!element.isPlaced()){
			element.setPosition(element.getRestPosition() - element.getSize() * 1.5f);
			element.setAlpha(0);
			element.setPlaced(true);
		}
		// Tween type 1 moves toward the rest position over 1.5 seconds, while a second tween of
		// type 16 goes to 1.0 over one second.
		Tween.to(element, 1, 1.5f)
				.target(element.getRestPosition())
				.start(tweens);

		Tween.to(element, 16, 1.0f)
				.target(1.0f)
				.start(tweens);
	}
	@Override
	public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
		/*EMPTY*/
	}
}
