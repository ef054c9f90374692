/*
 * Position, scale and rotation for an entity, starting at the origin with unit scale and zero
 * rotation. Getters return the stored objects themselves, so callers change the transform by
 * mutating them.
 */
package com.telleria.sokobangarden.component.transform;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Scalar;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class TransformComponent implements Component {

    MutableVector3 position=new MutableVector3();
    MutableVector3 scale = new MutableVector3(1,1,1);
    Scalar rotation = new Scalar(0);

    public TransformComponent() {

    }

    public MutableVector3 getPosition() {
        return position;
    }

    public Scalar getRotation() {
        return rotation;
    }

    public MutableVector3 getScale() {
        return scale;
    }
}
