/*
 * Tracks one touch slot of a MotionDetector. press anchors the slot, and move reports onMotion
 * deltas once the touch is outside a square of half-width radius around the anchor. release frees
 * the slot by setting pointerId back to -1.
 */
package com.telleria.Kiwano3dFramework.input;

import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;

class MotionPointer {

	int anchorX;
	int anchorY;
	int lastX;
	int lastY;
	int pointerId;
	final MotionDetector owner;
	int radius;

	MotionPointer(MotionDetector detector, int area) {
		owner = detector;
		radius = area / 2;

		pointerId = -1;
	}

	void release() {
		pointerId = -1;
	}

	void press(int x, int y, int id) {
		anchorX = x;
		anchorY = y;
		lastX = x;
		lastY = y;
		pointerId = id;
	}

	void move(int x, int y, GestureCallback listener) {

		boolean inXArea = CollisionUtil.isInRange(x, anchorX - radius, anchorX + radius);
		boolean inYArea = CollisionUtil.isInRange(y, anchorY - radius, anchorY + radius);

		boolean inArea = inXArea && inYArea;

		if (!inArea) {
			int dx = x - lastX;
			int dy = y - lastY;
			
			// A move along a single axis, where only dx or dy is zero, is reported too.
			if(dx!=0 || dy!=0) listener.onMotion(x, y, dx, dy, pointerId);
		}

		// Updated even inside the area, so the first reported delta runs from the last in-area
		// point, not from the anchor.
		lastX = x;
		lastY = y;
	}

}
