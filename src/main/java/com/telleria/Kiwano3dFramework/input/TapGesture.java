package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.telleria.Kiwano3dFramework.input.TouchListener;

/**
 * Tracks up to maxPointers presses in a fixed pool of TapPointer. A free pointer has id -1. Events
 * are never consumed.
 */
public class TapGesture implements TouchListener {

	GestureCallback listener;

	private float timeout;
	Array<TapPointer> pointers;

	/**
	 * Detects taps on surface
	 * 
	 * @param maxPointers
	 *            Maximum number of simultaneous taps
	 * @param tapArea
	 *            Size of movement that can occur during a tap. If pointer moves
	 *            out of this area, tap is not recognized any more and pointer is
	 *            released
	 * @param timeoutInSeconds
	 *            Time that has to pass after a press before a tap can fire, in seconds
	 * @param callback
	 *            Listener notified of taps
	 */
	public TapGesture(int maxPointers, int tapArea, float timeoutInSeconds, GestureCallback callback) {
		listener = callback;
		timeout = timeoutInSeconds;

		pointers = new Array<TapPointer>(maxPointers);
		createPointers(maxPointers, tapArea, timeoutInSeconds);
	}

	private void createPointers(int amount, int area, float timeoutInSeconds) {
		for (int i = 0; i < amount; i++) {
			pointers.add(new TapPointer(this, area, timeoutInSeconds));
		}
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only the pointer holding this id is updated. Drags for an untracked id are ignored.
		for (TapPointer tapPointer : pointers) {
			if (tapPointer.pointerId == pointer) {
				tapPointer.moveTo(screenX, screenY, listener);
				break;
			}
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Takes the first free pointer. When all are busy, the press is not tracked.
		for (TapPointer tapPointer : pointers) {
			if (tapPointer.pointerId == -1) {
				tapPointer.press(screenX, screenY, pointer);
				break;
			}
		}
		// Scheduled 0.05 s past the timeout, so the pointer's timeout has already passed when the
		// task runs. This happens even for an untracked press.
		Timer.schedule(new TapTimeout(this, pointer),timeout+0.05f);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Releasing frees the slot without firing. Taps fire only from checkTap.
		for (TapPointer tapPointer : pointers) {
			if (tapPointer.pointerId == pointer) {
				tapPointer.release();
				break;
			}
		}
		return false;
	}
}
