/*
 * Single callback receiving the element and each stage point a press passes over.
 */
package com.telleria.Kiwano3dFramework.scene;

/**
 * Told of each point a press passes over an element, the press point included.
 */
public interface DragListener {
    void onDrag(ActorProperties actor, float x, float y);
}
