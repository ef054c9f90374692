/*
 * Facing state that RotationSystem reads and writes: the angle in use, the angle the next turn
 * starts from, and the last sampled position. The constructor copies the given vector, so later
 * changes to the caller's vector do not affect it.
 */
package com.telleria.sokobangarden.component.rotation;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class RotationComponent implements Duplicable, Component, Cloneable {
    float angle;
    float smoothedAngle;
    MutableVector3 position;

    public RotationComponent(MutableVector3 position) {
        this.position=new MutableVector3(position);
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public Object duplicate() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy gets a position vector of its own.
        RotationComponent copy = (RotationComponent) super.clone();
        copy.position = new MutableVector3(position);
        return copy;
    }
}
