/*
 * Component whose own x, y and z hold the last step's displacement, written by DeltaSystem and
 * starting at zero.
 */
package com.telleria.Kiwano3dFramework.ecs.update.vector;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class PreviousPosition extends MutableVector3 implements Duplicable,
        Component, Cloneable {

    /**
     * Last recorded position; it is null until DeltaSystem first handles the entity.
     */
    MutableVector3 previous;

    public PreviousPosition() {
        super(0, 0, 0);
        
    }

    public PreviousPosition copy() throws CloneNotSupportedException {
        return (PreviousPosition) super.clone();
    }

    @Override
    public Object duplicate() throws CloneNotSupportedException {
        return copy();
    }
}
