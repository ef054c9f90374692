/*
 * Holds one finger of a PinchDetector. -100 marks a free slot, downX/downY keep the press point
 * for the starting distance, and x/y follow drags.
 */
package com.telleria.Kiwano3dFramework.input;

class PinchPointer {

	int pointerId;
	float downX;
	float downY;

	final PinchDetector owner;
	float x;
	float y;

	PinchPointer(PinchDetector pinchDetector) {
		owner = pinchDetector;

		pointerId = -100;
	}

	void release() {
		pointerId = -100;
	}

	void moveTo(int newX, int newY) {
		x = newX;
		y = newY;
	}

	void press(int pressX, int pressY, int id) {
		downX = pressX;
		downY = pressY;
		x = pressX;
		y = pressY;
		pointerId = id;
	}

	boolean isActive() {
		return pointerId != -100;
	}
}
