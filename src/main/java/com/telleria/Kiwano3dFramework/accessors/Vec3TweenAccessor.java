package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * Types as in Point3TweenAccessor, plus type 5 for X and Z together.
 */
public class Vec3TweenAccessor implements TweenAccessor<Object> {

    public int getValues(MutableVector3 p, int id, float[] out) {
        int vals = 1;
        switch(id) {
            case 1: out[0] = p.getX(); vals = 1; break;
            case 2: out[0] = p.getY(); vals = 1; break;
            case 3: out[0] = p.getZ(); vals = 1; break;
            case 4: out[0] = p.getX();
                    out[1] = p.getY();
                    out[2] = p.getZ();vals = 3; break;
            // Type 5 puts Z at index 1, not 2; setValues reads it from the same place.
            case 5: out[0] = p.getX(); out[1] = p.getZ(); vals =2; break;
            default: vals = -1; assert false; break;
        }
        return vals;
    }

    /**
     * Unknown ids are ignored.
     */
    public void setValues(MutableVector3 p, int id, float[] out) {
        switch(id) {
            case 1: p.setX(out[0]); break;
            case 2: p.setY(out[0]); break;
            case 3: p.setZ(out[0]); break;
            case 4: p.setX(out[0]);
                p.setY(out[1]);
                p.setZ(out[2]); break;
            case 5: p.setX(out[0]); p.setZ(out[1]); break;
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
