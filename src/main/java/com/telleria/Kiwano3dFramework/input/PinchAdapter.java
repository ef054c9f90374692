/*
 * Receives callbacks from the PinchDetector's internal MotionDetector and forwards only onMotion.
 * It passes it on as onMove to the owner's current listener, dropping the pointer id, and ignores
 * every other callback.
 */
package com.telleria.Kiwano3dFramework.input;

class PinchAdapter implements GestureCallback {

	final PinchDetector owner;

	PinchAdapter(PinchDetector pinchDetector) {
		owner = pinchDetector;
	}

	@Override
	public void onTap(int x, int y, int pointer) {}

	@Override
	public void onPan(float velX, float velY) {}

	@Override
	public void onPanEnd() {}

	@Override
	public void onPinch(boolean first, float start, float current) {}

	@Override
	public void onPinchEnd() {}

	@Override
	public void onTouchDown(int x, int y, int pointer) {}

	@Override
	public void onMultiTap(int x, int y, int amount) {}

	@Override
	public void onTouchUp(int x, int y, int pointer) {}

	@Override
	public void onMove(int x, int y, int dx, int dy) {}

	@Override
	public void onMotion(int x, int y, int dx, int dy, int pointer) {
		owner.listener.onMove(x, y, dx, dy);
	}

}
