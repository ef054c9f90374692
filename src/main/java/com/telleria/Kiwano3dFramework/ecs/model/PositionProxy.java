/*
 * Exposes a position as separate x, y and z accessors that read and write through to a
 * MutableVector3 this component creates and owns.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * Component wrapping a MutableVector3 position.
 */
public class PositionProxy implements Component {

    MutableVector3 position;

    public PositionProxy(float x, float y, float z) {
        position = new MutableVector3(x, y, z);
    }

    /**
     * With no arguments the position starts at (1, 1, 1), not at the origin.
     */
    public PositionProxy() {
        position = new MutableVector3(1, 1, 1);
    }

    public float getX() {
        return position.getX();
    }
    public void setX(float x) {
        position.setX(x);
    }
    public float getY() {
        return position.getY();
    }
    public void setY(float y) {
        position.setY(y);
    }
    public float getZ() {
        return position.getZ();
    }
    public void setZ(float z) {
        position.setZ(z);
    }
}
