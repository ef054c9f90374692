package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;

/**
 * Types 1 to 3 tween X, Y, Z alone; type 4 tweens all three.
 */
public class Point3TweenAccessor implements TweenAccessor<Object> {

    /**
     * Returns the count written, or -1 for an unknown id, which also trips the assert when
     * assertions are enabled.
     */
    public int getValues(PositionProxy p, int id, float[] out) {
        int vals = 1;
        switch(id) {
            case 1: out[0] = p.getX(); vals = 1; break;
            case 2: out[0] = p.getY(); vals = 1; break;
            case 3: out[0] = p.getZ(); vals = 1; break;
            case 4: out[0] = p.getX();
            out[1] = p.getY();
            out[2] = p.getZ();vals = 3; break;
            default: vals = -1; assert false; break;
        }
        return vals;
    }

    /**
     * Unknown ids are ignored.
     */
    public void setValues(PositionProxy p, int id, float[] out) {
        switch(id) {
            case 1: p.setX(out[0]); break;
            case 2: p.setY(out[0]); break;
            case 3: p.setZ(out[0]); break;
            case 4: p.setX(out[0]);
            p.setY(out[1]);
            p.setZ(out[2]); break;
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
