/*
 * Adapts a PositionProxy to the tween engine: types 1, 2 and 3 move one axis and type 4 moves all
 * three. getValues fills the engine's buffer and returns the count, setValues writes the
 * interpolated entries back in x, y, z order, and the Object overrides cast the target and
 * delegate.
 */
package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;

public class Point3TweenAccessor implements TweenAccessor<Object> {

    /**
     * Returns the count written, or -1 for an unknown type, which also trips the assert when
     * assertions are enabled.
     */
    public int getValues(PositionProxy position, int tweenType, float[] values) {
        int vals = 1;
        switch(tweenType) {
            case 1: values[0] = position.getX(); vals = 1; break;
            case 2: values[0] = position.getY(); vals = 1; break;
            case 3: values[0] = position.getZ(); vals = 1; break;
            // Type 4 writes x, y and z to indices 0, 1 and 2 and returns 3, so the buffer must
            // hold at least three floats.
            case 4: values[0] = position.getX();
            values[1] = position.getY();
            values[2] = position.getZ();vals = 3; break;
            default: vals = -1; assert false; break;
        }
        return vals;
    }

    public void setValues(PositionProxy position, int tweenType, float[] newValues) {
        // An unknown type matches no case and leaves the position unchanged.
        switch(tweenType) {
            case 1: position.setX(newValues[0]); break;
            case 2: position.setY(newValues[0]); break;
            case 3: position.setZ(newValues[0]); break;
            case 4: position.setX(newValues[0]);
            position.setY(newValues[1]);
            position.setZ(newValues[2]); break;
        }
    }

    @Override
    public int getValues(Object target, int tweenType, float[] values) {
        return getValues((PositionProxy) target, tweenType, values);
    }

    @Override
    public void setValues(Object target, int tweenType, float[] values) {
        setValues((PositionProxy) target, tweenType, values);
    }

}
