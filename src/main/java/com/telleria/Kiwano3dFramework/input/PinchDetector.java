/*
 * Tracks two fingers and turns their spread into pinch callbacks and their midpoint into move
 * callbacks. When the second finger lands, it records the press distance, marks the next onPinch
 * as first, and starts an internal MotionDetector at the midpoint. Two-finger drags report onPinch
 * and feed the midpoint on, and PinchAdapter turns that into onMove. The first finger lifted ends
 * both and calls onPinchEnd once.
 */
package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.input.TouchListener;

public class PinchDetector implements TouchListener {

	GestureCallback listener;

	private PinchPointer pointerA;
	private PinchPointer pointerB;
	private Array<PinchPointer> pointers;

	private boolean firstPinch;
	private boolean twoFingerActive;
	private float initialDistance;
	private MotionDetector motionDetector;

	PinchDetector(GestureCallback listener) {
		this.listener = listener;

		pointerA = new PinchPointer(this);
		pointerB = new PinchPointer(this);

		pointers = new Array<PinchPointer>(2);
		pointers.add(pointerA);
		pointers.add(pointerB);

		firstPinch = false;
		twoFingerActive = false;

		// One slot; area 5 gives its MotionPointer a radius of 2.
		motionDetector = new MotionDetector(1, 5, new PinchAdapter(this));
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointerA.isActive() && pointerB.isActive()) {

			for (PinchPointer pinchPointer : pointers) {
				if (pinchPointer.pointerId == pointer) {
					pinchPointer.moveTo(screenX, screenY);
				}
			}

			float currentDistance = CollisionUtil.distance(pointerA.x, pointerA.y, pointerB.x, pointerB.y);

			listener.onPinch(firstPinch, initialDistance, currentDistance);
			firstPinch = false;

			// The midpoint of the two fingers. This point is what the motion detector tracks.
			float motionX = pointerA.x + (pointerB.x - pointerA.x) / 2;
			float motionY = pointerA.y + (pointerB.y - pointerA.y) / 2;

			// The fixed id 150 must match across touchDown, touchDragged and touchUp so the single
			// slot keeps following the midpoint. With A at x 100 and B at x 300, the midpoint x is
			// 200.
			motionDetector.touchDragged((int) motionX, (int) motionY, 150);
		}

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// A third finger pressed while both pointers are active is ignored.
		if (!(pointerA.isActive() && pointerB.isActive())) {
			for (PinchPointer pinchPointer : pointers) {
				if (!pinchPointer.isActive()) {
					pinchPointer.press(screenX, screenY, pointer);
					break;
				}
			}

			if (pointerA.isActive() && pointerB.isActive()) {
				firstPinch = true;
				twoFingerActive = true;
				initialDistance = CollisionUtil.distance(pointerA.downX, pointerA.downY, pointerB.downX, pointerB.downY);

				float motionX = pointerA.x + (pointerB.x - pointerA.x) / 2;
				float motionY = pointerA.y + (pointerB.y - pointerA.y) / 2;

				motionDetector.touchDown((int) motionX, (int) motionY, 150, button);
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		for (PinchPointer pinchPointer : pointers) {
			if (pinchPointer.pointerId == pointer) {
				pinchPointer.release();
			}
		}

		if (!(pointerA.isActive() && pointerB.isActive()) && twoFingerActive) {

			// MotionDetector.touchUp only frees the slot with the matching id, so the lifted
			// finger's coordinates do not matter.
			motionDetector.touchUp(screenX, screenY, 150, 0);
			twoFingerActive = false;
			listener.onPinchEnd();
		}

		return false;
	}

}
