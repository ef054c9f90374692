package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.input.TouchListener;

/**
 * Pool of MotionPointer matched by pointer id, with -1 marking a free slot. Presses beyond the
 * pool size are ignored. Events are never consumed.
 */
public class MotionDetector implements TouchListener {

	private GestureCallback listener;
	private Array<MotionPointer> pointers;

	/**
	 * Detects motion on surface and returns delta values once a pointer has left the area around its press point
	 * 
	 * @param amount
	 *            Maximum number of simultaneous inputs
	 * @param area
	 *            Size of the area around the press point in which movement is not reported
	 * @param callback
	 *            Listener notified of motion
	 */
	public MotionDetector(int amount, int area, GestureCallback callback) {
		listener = callback;
		pointers = new Array<MotionPointer>(amount);
		createPointers(amount, area);
	}

	private void createPointers(int amount, int area) {
		for (int i = 0; i < amount; i++) {
			pointers.add(new MotionPointer(this, area));
		}
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only the pointer holding this id moves. Drags for ids that were never pressed are
		// dropped.
		for (MotionPointer motionPointer : pointers) {
			if (motionPointer.pointerId == pointer) {
				motionPointer.move(screenX, screenY, listener);
				break;
			}
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		for (MotionPointer motionPointer : pointers) {
			// Takes the first free slot. Its id stays set until touchUp with the same id.
			if (motionPointer.pointerId == -1) {
				motionPointer.press(screenX, screenY, pointer);
				break;
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		for (MotionPointer motionPointer : pointers) {
			if (motionPointer.pointerId == pointer) {
				motionPointer.release();
				break;
			}
		}
		return false;
	}
}
