package com.telleria.Kiwano3dFramework.input;

import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;

class TapPointer {

	private int downX;
	private int downY;
	private int x;
	private int y;
	int pointerId;
	final TapGesture owner;
	private int radius;
	private long downTime;
	private long timeoutMillis;

	TapPointer(TapGesture gesture, int area, float timeout) {
		owner = gesture;
		// area is the full width of the box. Example: 15 gives radius 7 by integer division.
		radius = area / 2;

		// Seconds to milliseconds. Example: 0.25 gives 250.
		timeoutMillis = (long) ((float) 1000 * timeout);

		pointerId = -1;
	}

	private void clear() {
		pointerId = -1;
	}

	/**
	 * Frees the pointer when released
	 */
	void release() {
		clear();
	}
	
	/**
	 * Saves current values on press
	 */
	void press(int pressX, int pressY, int pointer) {
		this.downX = pressX;
		this.downY = pressY;
		this.x = downX;
		this.y = downY;
		this.pointerId = pointer;
		this.downTime = System.currentTimeMillis();
	}
	
	/**
	 * Update pointers current position and check for tap
	 */
	void moveTo(int newX, int newY, GestureCallback listener) {
		x = newX;
		y = newY;
		checkTap(listener);
	}

	/**
	 * Check if we are still in taped area and call listener
	 * 
	 * @param listener Listener to notify
	 */
	void checkTap(GestureCallback listener) {
		boolean inXArea = CollisionUtil.isInRange(x, downX - radius, downX + radius);
		boolean inYArea = CollisionUtil.isInRange(y, downY - radius, downY + radius);

		boolean inArea = inXArea && inYArea;
		// True only after timeoutMillis has elapsed since the press. Before that, an in-area check
		// does nothing.
		boolean notTimedOut = downTime + timeoutMillis < System.currentTimeMillis();

		if (inArea && notTimedOut) {
			// A cleared pointer does not report. Clearing after firing means each press taps at
			// most once.
			if (pointerId != -1) listener.onTap(this.x, this.y, this.pointerId);
			clear();

		} else if (!inArea) {
			clear();

		}

	}
}
