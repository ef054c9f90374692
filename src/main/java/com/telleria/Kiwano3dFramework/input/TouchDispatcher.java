package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

/**
 * Handles and dispatches all touch events.
 */
public class TouchDispatcher implements InputProcessor {
	Array handlers;
	private MotionDetector panHandler;
	private TapGesture zoomHandler;
	private MultiTapDetector releaseHandler;
	private PanDetector rotateHandler;
	private PinchDetector tapHandler;
	private GestureCallback scene;

	/**
	 * TouchDispatcher constructor.
	 * 
	 * @param worldWidth
	 *            renderer width of screen
	 * @param worldHeight
	 *            renderer height of screen
	 * @param unloadLookAngleVelocity
	 *            velocity to speed up from
	 * @param multiTapResetTimeout
	 *            time to wait for next tap
	 * @param panDetectorUnloadPixelTolerance
	 *            minimum distance to consider a move action
	 * @param tapDetectorUnloadCoordinatesDrift
	 *            minimum movement till gesture gets switched
	 * @param autosetPivot
	 *            Automatically set the rotation pivot
	 * @param scene
	 *            {@link GestureCallback} callbacks reference
	 */
	public TouchDispatcher(final int worldWidth, final int worldHeight, final int unloadLookAngleVelocity,
			final int multiTapResetTimeout, final int panDetectorUnloadPixelTolerance,
			final float tapDetectorUnloadCoordinatesDrift, final boolean autosetPivot, final GestureCallback scene) {
		// The scene is kept so touchDown and touchUp can notify it after every detector has seen
		// the event.
		this.scene = scene;

		// Register input handlers
		handlers = new Array(10);
		// All five detectors share the same scene callback. The multi-tap timeout is passed to
		// both TapGesture and MultiTapDetector.
		panHandler = new MotionDetector(2, panDetectorUnloadPixelTolerance, scene);
		zoomHandler = new TapGesture(2, multiTapResetTimeout, tapDetectorUnloadCoordinatesDrift, scene);
		releaseHandler = new MultiTapDetector(0.5f, multiTapResetTimeout, scene);
		rotateHandler = new PanDetector(worldWidth, worldHeight, unloadLookAngleVelocity, autosetPivot, scene);
		tapHandler = new PinchDetector(scene);

		// Only panHandler goes into this array. The touch methods below call each detector
		// directly.
		handlers.add(panHandler);
	}

	/**
	 * Key, mouse-move and scroll events are ignored. Returning false leaves them for any other
	 * input processor.
	 */
	@Override
	public boolean keyDown(final int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(final char character) {
		return false;
	}

	@Override
	public boolean keyUp(final int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(final int x, final int y) {
		return false;
	}

	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(final int screenX, final int screenY, final int pointer, final int buttonn) {
		// forward to gestures
		panHandler.touchDown(screenX, screenY, pointer, buttonn);
		// Every detector sees each press before the scene does, so their state is current when the
		// scene is called.
		zoomHandler.touchDown(screenX, screenY, pointer, buttonn);
		releaseHandler.touchDown(screenX, screenY, pointer, buttonn);
		rotateHandler.touchDown(screenX, screenY, pointer, buttonn);
		tapHandler.touchDown(screenX, screenY, pointer, buttonn);

		// Pointer index and screen coordinates are passed through unchanged.
		scene.onTouchDown(screenX, screenY, pointer);
		// Returning false marks the event as unhandled, so other processors in a multiplexer still
		// receive it.
		return false;
	}

	@Override
	public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		// releaseHandler receives only down and up events, not drags.
		panHandler.touchDragged(screenX, screenY, pointer);
		zoomHandler.touchDragged(screenX, screenY, pointer);
		rotateHandler.touchDragged(screenX, screenY, pointer);
		tapHandler.touchDragged(screenX, screenY, pointer);

		return false;
	}

	@Override
	public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		// forward to gestures
		panHandler.touchUp(screenX, screenY, pointer, button);
		// The order matches touchDown, so each detector gets a consistent down/up sequence.
		zoomHandler.touchUp(screenX, screenY, pointer, button);
		releaseHandler.touchUp(screenX, screenY, pointer, button);
		rotateHandler.touchUp(screenX, screenY, pointer, button);
		tapHandler.touchUp(screenX, screenY, pointer, button);

		// The scene hears the release only after all detectors have processed it.
		scene.onTouchUp(screenX, screenY, pointer);
		return false;
	}
}
