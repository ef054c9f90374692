/*
 * Lets the tween engine animate the single float held in a Scalar; the Object overrides cast the
 * target and delegate.
 */
package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Scalar;

public class ScalarTweenAccessor implements TweenAccessor<Object> {

    /**
     * The tween type is ignored: every call reads or writes only index 0 and reports one value.
     */
    public int getValues(Scalar scalar, int tweenType, float[] values) {
        values[0] = scalar.getValue();
        return 1;
    }

    public void setValues(Scalar scalar, int tweenType, float[] values) {
        scalar.setValue(values[0]);
    }

    @Override
    public int getValues(Object target, int tweenType, float[] values) {
        return getValues((Scalar) target, tweenType, values);
    }

    @Override
    public void setValues(Object target, int tweenType, float[] values) {
        setValues((Scalar) target, tweenType, values);
    }

}
