/*
 * Reports a pan once a drag leaves the area around its start fast enough, and reports a single pan
 * end on release. touchDown resets the anchor and the velocity trackers. Each drag adds per-frame
 * velocities to the trackers and, until the pan has started, tests the area and the averaged
 * speed. touchUp calls onPanEnd only if onPan fired.
 */
package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.Gdx;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.VelocityTracker;
import com.telleria.Kiwano3dFramework.input.TouchListener;

public class PanDetector implements TouchListener {

	private int startX;
	private int startY;
	private int lastX;
	private int lastY;

	private boolean started;
	private boolean triggered;
	private boolean ended;

	private GestureCallback listener;
	private int areaWidth;
	private int areaHeight;
	private int minVelocity;
	boolean resetOnDrag;

	VelocityTracker velocityX;
	VelocityTracker velocityY;

	PanDetector(int areaSizeX, int areaSizeY, int minFlingVelocity, boolean resetIfDragged, GestureCallback listener) {

		this.listener = listener;
		areaWidth = areaSizeX;
		areaHeight = areaSizeY;
		minVelocity = minFlingVelocity;
		resetOnDrag = resetIfDragged;

		velocityX = new VelocityTracker(5);
		velocityY = new VelocityTracker(5);

		velocityX.reset();
		velocityY.reset();
	}

	private boolean isOutsideArea(int x, int y) {
		boolean isOutside = !CollisionUtil.isInArea(x, y, startX, startY, areaWidth, areaHeight);
		float velX = velocityX.getAverage();
		float velY = velocityY.getAverage();

		boolean checkVelocity = CollisionUtil.abs(velX) + CollisionUtil.abs(velY) > minVelocity;

		if (isOutside && checkVelocity) {
			listener.onPan(velX, velY);
			triggered = true;

		}
		return isOutside;
	}

	private void updateVelocity(int x, int y) {
		int dx = x - lastX;
		int dy = y - lastY;

		// Velocity is in pixels per second from the last frame: a step of 8 pixels over 0.016 s
		// gives 500.
		float currentVelocityX = dx * 1f / Gdx.graphics.getDeltaTime();
		float currentVelocityY = dy * 1f / Gdx.graphics.getDeltaTime();

		velocityX.add(currentVelocityX);
		velocityY.add(currentVelocityY);
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		updateVelocity(x, y);

		if (!started) {
			// started follows leaving the area alone. A slow exit therefore stops the checks for
			// the rest of the touch, and no pan fires for it.
			started = isOutsideArea(x, y);

			if (resetOnDrag) {
				// With resetOnDrag, each exit re-anchors the area at the current point and clears
				// the velocities, so onPan can fire again on every later exit.
				if (started) {
					startX = x;
					startY = y;
					started = false;

					velocityX.reset();
					velocityY.reset();

				}
			}
		}

		// Stored after updateVelocity, which needs the previous point to compute its delta.
		lastX = x;
		lastY = y;

		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		startX = x;
		startY = y;
		lastX = x;
		lastY = y;

		started = false;
		triggered = false;
		ended = false;

		velocityX.reset();
		velocityY.reset();

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (triggered && !ended) {
			listener.onPanEnd();
			ended = true;
		}
		return false;
	}
}
