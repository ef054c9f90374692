/*
 * Fans each libGDX input event out to registered listeners through a single lazily created
 * instance. Pointer events go first to the TouchListener gestures and then to the InputProcessor
 * list, stopping at the first receiver that returns true. Key and scroll events reach only the
 * processors. touchUp differs: every receiver is called, and the result is true if any of them
 * handled it.
 */
package com.telleria.Kiwano3dFramework.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

public class InputDispatcher implements InputProcessor {

	private static InputDispatcher instance = null;
	private Array<TouchListener> gestures = new Array<TouchListener>(false, 10);
	/**
	 * This is an unordered libGDX Array: removeValue moves the last element into the gap, so
	 * dispatch order can change after a removal.
	 */
	private Array<InputProcessor> processors = new Array<InputProcessor>(false, 10);

	private InputDispatcher() {}
	
	public static InputDispatcher getInstance() {
		if(null==instance) instance = new InputDispatcher();
		return instance;
	}

	public void addProcessor(InputProcessor ip) {
		processors.add(ip);
	}

	/**
	 * Clears both lists and the singleton. The next getInstance builds a fresh dispatcher, while a
	 * reference kept from before has null lists and must not be used.
	 */
	public void dispose() {
		gestures.clear();
		processors.clear();
		
		gestures = null;
		processors = null;
		instance = null;
	}

	public void removeProcessor(InputProcessor ip) {
		// Matches by identity (==), not by equals.
		processors.removeValue(ip, true);
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean isHandled = false;
		for (InputProcessor processor : processors) {
			// The || short-circuits: once one processor returns true, later processors are not
			// called.
			isHandled = isHandled || processor.keyDown(keycode);
		}
		return isHandled;
	}

	@Override
	public boolean keyTyped(char character) {
		boolean isHandled = false;
		for (InputProcessor processor : processors) {
			isHandled = isHandled || processor.keyTyped(character);
		}
		return isHandled;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean isHandled = false;
		for (InputProcessor processor : processors) {
			isHandled = isHandled || processor.keyUp(keycode);
		}
		return isHandled;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		boolean isHandled = false;
		for (TouchListener gesture : gestures) {
			isHandled = isHandled || gesture.mouseMoved(screenX, screenY);
		}
		for (InputProcessor processor : processors) {
			// Once the event is handled, the remaining processors are skipped and the flag stays
			// true.
			if (isHandled) {
				isHandled = true;
			} else {
				isHandled = processor.mouseMoved(screenX, screenY);
			}
		}
		return isHandled;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		boolean isHandled = false;
		for (InputProcessor processor : processors) {
			isHandled = isHandled || processor.scrolled(amountX, amountY);
		}
		return isHandled;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean isHandled = false;
		for (TouchListener gesture : gestures) {
			isHandled = isHandled || gesture.touchDown(screenX, screenY, pointer, button);
		}
		for (InputProcessor processor : processors) {
			if (isHandled) {
				isHandled = true;
			} else {
				isHandled = processor.touchDown(screenX, screenY, pointer, button);
			}
		}
		return isHandled;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean isHandled = false;
		for (TouchListener gesture : gestures) {
			isHandled = isHandled || gesture.touchDragged(screenX, screenY, pointer);
		}
		for (InputProcessor processor : processors) {
			if (isHandled) {
				isHandled = true;
			} else {
				isHandled = processor.touchDragged(screenX, screenY, pointer);
			}
		}
		return isHandled;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean isHandled = false;
		for (TouchListener gesture : gestures) {
			boolean handled = gesture.touchUp(screenX, screenY, pointer, button);
			isHandled |= handled;
		}
		for (InputProcessor processor : processors) {
			// The call comes before the isHandled check, so each processor sees the release even
			// after an earlier one handled it.
			boolean handledInput = processor.touchUp(screenX, screenY, pointer, button);
			if (isHandled) {
				isHandled = true;
			} else {
				isHandled = handledInput;
			}
		}
		return isHandled;
	}

}
