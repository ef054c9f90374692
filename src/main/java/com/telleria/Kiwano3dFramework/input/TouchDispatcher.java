package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

/**
 * Handles and dispatches all touch events.
 */
public class TouchDispatcher implements InputProcessor {
	Array<TouchListener> handlers;
	private MotionDetector motionDetector;
	private TapGesture tapGesture;
	private MultiTapDetector multiTapDetector;
	private PanDetector panDetector;
	private PinchDetector pinchDetector;
	private GestureCallback scene;

	/**
	 * TouchDispatcher constructor.
	 * 
	 * @param panAreaWidth
	 *            width of the area around the press that a drag must leave to pan
	 * @param panAreaHeight
	 *            height of that area
	 * @param minPanVelocity
	 *            velocity a drag must exceed to pan
	 * @param tapArea
	 *            size of the area a tap and a multi-tap must stay in
	 * @param motionArea
	 *            size of the area around the press in which motion is not reported
	 * @param tapTimeout
	 *            seconds a press must last before it can tap
	 * @param resetPanOnDrag
	 *            a drag that leaves the pan area starts a new one where it left
	 * @param scene
	 *            {@link GestureCallback} callbacks reference
	 */
	public TouchDispatcher(final int panAreaWidth, final int panAreaHeight, final int minPanVelocity,
			final int tapArea, final int motionArea,
			final float tapTimeout, final boolean resetPanOnDrag, final GestureCallback scene) {
		// The scene is kept so touchDown and touchUp can notify it after every detector has seen
		// the event.
		this.scene = scene;

		// Register input handlers
		handlers = new Array<TouchListener>(10);
		// All five detectors share the same scene callback. The tap area is passed to
		// both TapGesture and MultiTapDetector.
		motionDetector = new MotionDetector(2, motionArea, scene);
		tapGesture = new TapGesture(2, tapArea, tapTimeout, scene);
		multiTapDetector = new MultiTapDetector(0.5f, tapArea, scene);
		panDetector = new PanDetector(panAreaWidth, panAreaHeight, minPanVelocity, resetPanOnDrag, scene);
		pinchDetector = new PinchDetector(scene);

		// Only motionDetector goes into this array. The touch methods below call each detector
		// directly.
		handlers.add(motionDetector);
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
	public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
		// forward to gestures
		motionDetector.touchDown(screenX, screenY, pointer, button);
		// Every detector sees each press before the scene does, so their state is current when the
		// scene is called.
		tapGesture.touchDown(screenX, screenY, pointer, button);
		multiTapDetector.touchDown(screenX, screenY, pointer, button);
		panDetector.touchDown(screenX, screenY, pointer, button);
		pinchDetector.touchDown(screenX, screenY, pointer, button);

		// Pointer index and screen coordinates are passed through unchanged.
		scene.onTouchDown(screenX, screenY, pointer);
		// Returning false marks the event as unhandled, so other processors in a multiplexer still
		// receive it.
		return false;
	}

	@Override
	public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		// multiTapDetector receives only down and up events, not drags.
		motionDetector.touchDragged(screenX, screenY, pointer);
		tapGesture.touchDragged(screenX, screenY, pointer);
		panDetector.touchDragged(screenX, screenY, pointer);
		pinchDetector.touchDragged(screenX, screenY, pointer);

		return false;
	}

	@Override
	public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		// forward to gestures
		motionDetector.touchUp(screenX, screenY, pointer, button);
		// The order matches touchDown, so each detector gets a consistent down/up sequence.
		tapGesture.touchUp(screenX, screenY, pointer, button);
		multiTapDetector.touchUp(screenX, screenY, pointer, button);
		panDetector.touchUp(screenX, screenY, pointer, button);
		pinchDetector.touchUp(screenX, screenY, pointer, button);

		// The scene hears the release only after all detectors have processed it.
		scene.onTouchUp(screenX, screenY, pointer);
		return false;
	}
}
