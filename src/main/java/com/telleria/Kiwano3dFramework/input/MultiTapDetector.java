/*
 * Counts taps that land near each other within intervalMillis and reports the running count
 * through onMultiTap on each release. touchDown restarts the sequence when the previous press is
 * too old or too far away. touchUp counts a tap only if the release is near its press, near the
 * previous release, and within the interval of the previous release.
 */
package com.telleria.Kiwano3dFramework.input;

import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.input.TouchListener;

/**
 * Detects taps
 */
public class MultiTapDetector implements TouchListener {

	private GestureCallback listener;
	private long intervalMillis;
	private int radius;
	private int pointerId;

	private long lastReleaseTime;
	private long lastPressTime;

	private int firstX;
	private int firstY;
	private int lastX;
	private int lastY;

	private int tapCount;

	public MultiTapDetector(float interval, int area, GestureCallback callback) {
		listener = callback;
		intervalMillis = (long) ((float) 1000 * interval);
		radius = area / 2;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		firstX = screenX;
		firstY = screenY;
		pointerId = pointer;

		boolean tapAreaChanged = !CollisionUtil.isNear(screenX, screenY, lastX, lastY, radius);
		boolean timeout = lastPressTime + intervalMillis < System.currentTimeMillis();

		// Start a new sequence when the previous press is too old or too far away
		if (timeout || tapAreaChanged) {
			tapCount = 0;
			// Starting the release clock at this press lets touchUp time the first tap from it.
			lastReleaseTime = System.currentTimeMillis();
			lastX = screenX;
			lastY = screenY;
		}
		
		lastPressTime = System.currentTimeMillis();

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		boolean awayFromPress = !CollisionUtil.isNear(screenX, screenY, firstX, firstY, radius);
		boolean awayFromLastRelease = !CollisionUtil.isNear(screenX, screenY, lastX, lastY, radius);
		boolean timeout = lastReleaseTime + intervalMillis < System.currentTimeMillis();

		// With interval 0.3 and times in milliseconds: a press at 0 restarts, a release at 100
		// counts 1, and a press at 200 with a release at 250 counts 2.
		if (!(awayFromPress || awayFromLastRelease || timeout)) {
			tapCount++;
			listener.onMultiTap(screenX, screenY, tapCount);
			
		} else {
			tapCount = 0;
		}
		
		lastReleaseTime = System.currentTimeMillis();
		lastX = screenX;
		lastY = screenY;

		return false;
	}

}
