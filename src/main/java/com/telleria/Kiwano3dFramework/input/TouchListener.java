/*
 * The four touch callbacks of libGDX's InputProcessor, so a gesture detector can be fed touches
 * without the keyboard and scroll methods.
 */
package com.telleria.Kiwano3dFramework.input;

/**
 * The touch part of an InputProcessor, as gesture detectors take it.
 */
public interface TouchListener {

	boolean mouseMoved(int screenX, int screenY);

	boolean touchDragged(int screenX, int screenY, int pointer);

	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchUp(int screenX, int screenY, int pointer, int button);
}
