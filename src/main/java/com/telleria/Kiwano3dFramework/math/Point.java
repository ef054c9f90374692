/*
 * Holds a 2D point in a mutable 3D vector, with z pinned to zero by setPosition.
 */
package com.telleria.Kiwano3dFramework.math;

public class Point {
    MutableVector3 position = new MutableVector3();
    boolean dirty = false;

    public float getX() {
        return position.getX();
    }

    public void setPosition(float x, float y) {
        position.set(x, y, 0);
    }

    public float getY() {
        return position.getY();
    }
}
