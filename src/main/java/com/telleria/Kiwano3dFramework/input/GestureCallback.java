/*
 * Callback set a TouchDispatcher drives as touches arrive: raw press and release reports,
 * one-pointer motion and taps, and two-pointer pan, pinch and move gestures. Pan and pinch each
 * have an end call, so an implementation that keeps state while a gesture runs can reset it there.
 */
package com.telleria.Kiwano3dFramework.input;

/**
 * Receives the gestures a TouchDispatcher detects. Coordinates are screen pixels.
 */
public interface GestureCallback {

	/**
	 * A pointer held still inside its tap area until the tap timeout passed.
	 */
	void onTap(int x, int y, int pointer);

	/**
	 * A drag left its start area fast enough; velocities are pixels per second.
	 */
	void onPan(float velX, float velY);

	/**
	 * The press that panned was released.
	 */
	void onPanEnd();

	/**
	 * Two pointers are down and one moved. first is true on the first report of this pinch.
	 */
	void onPinch(boolean first, float startDistance, float currentDistance);

	void onPinchEnd();

	/**
	 * A release near its press and near the previous release, within the multi-tap interval.
	 * count is 1 for the first such tap, 2 for the second, and so on.
	 */
	void onMultiTap(int x, int y, int count);

	/**
	 * Two-pointer drag, as the change since the last report.
	 */
	void onMove(int x, int y, int dx, int dy);

	/**
	 * One pointer's drag outside its dead zone, as the change since the last report.
	 */
	void onMotion(int x, int y, int dx, int dy, int pointer);

	/**
	 * Raw press and release reports, given beside the gesture calls above, with the pointer index.
	 */
	void onTouchDown(int x, int y, int pointer);

	void onTouchUp(int x, int y, int pointer);
}
