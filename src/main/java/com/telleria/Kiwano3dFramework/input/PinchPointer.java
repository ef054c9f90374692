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

		// -100 marks a free pointer. Any other id, including -1, counts as active.
		pointerId = -100;
	}

	void release() {
		pointerId = -100;
	}

	void moveTo(int xx, int yy) {
		x = xx;
		y = yy;
	}

	void press(int xx, int yy, int pId) {
		downX = xx;
		downY = yy;
		x = xx;
		y = yy;
		pointerId = pId;
	}

	boolean isActive() {
		return pointerId != -100;
	}
}
