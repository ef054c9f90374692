/*
 * Adapts a MutableVector3 to the tween engine, reading components into the engine's buffer and
 * writing interpolated ones back; the Object overrides cast and delegate. Types 1 to 3 move one
 * axis, 4 moves all three, and 5 moves x and z together.
 */
package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.math.MutableVector3;

public class Vec3TweenAccessor implements TweenAccessor<Object> {

    public int getValues(MutableVector3 vector, int tweenType, float[] values) {
        int vals = 1;
        switch(tweenType) {
            case 1: values[0] = vector.getX(); vals = 1; break;
            case 2: values[0] = vector.getY(); vals = 1; break;
            case 3: values[0] = vector.getZ(); vals = 1; break;
            case 4: values[0] = vector.getX();
                    values[1] = vector.getY();
                    values[2] = vector.getZ();vals = 3; break;
            // Type 5 skips y: x goes to index 0 and z to index 1, and it returns 2, so tweening
            // (0, 5, 0) towards x 4 and z 2 leaves y at 5.
            case 5: values[0] = vector.getX(); values[1] = vector.getZ(); vals =2; break;
            default: vals = -1; assert false; break;
        }
        return vals;
    }

    public void setValues(MutableVector3 vector, int tweenType, float[] newValues) {
        // Each case must read the same indices getValues wrote for that type; an unknown type
        // leaves the vector unchanged.
        switch(tweenType) {
            case 1: vector.setX(newValues[0]); break;
            case 2: vector.setY(newValues[0]); break;
            case 3: vector.setZ(newValues[0]); break;
            case 4: vector.setX(newValues[0]);
                vector.setY(newValues[1]);
                vector.setZ(newValues[2]); break;
            case 5: vector.setX(newValues[0]); vector.setZ(newValues[1]); break;
        }
    }

    @Override
    public int getValues(Object target, int tweenType, float[] values) {
        return getValues((MutableVector3) target, tweenType, values);
    }

    @Override
    public void setValues(Object target, int tweenType, float[] values) {
        setValues((MutableVector3) target, tweenType, values);
    }

}
