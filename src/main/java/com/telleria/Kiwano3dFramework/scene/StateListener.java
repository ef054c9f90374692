/*
 * Paired callbacks marking the start and the end of a press on an element.
 */
package com.telleria.Kiwano3dFramework.scene;

/**
 * Told when an element is pressed and when the press ends, for controls that act while held.
 */
public interface StateListener {
    void onPressed(ActorProperties actor);

    void onReleased(ActorProperties actor);
}
