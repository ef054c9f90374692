package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.ecs.model.ColorRgba;

/**
 * Types 1 to 4 tween single RGBA channels; type 5 tweens all four together.
 */
public class ColorTweenAccessor implements TweenAccessor<Object> {

    /**
     * Returns the number of values written, or -1 for an unknown type, which also trips the assert
     * when assertions are enabled.
     */
    public int getValues(ColorRgba col, int tweenType, float[] returnValues) {
        int vals = 1;
        switch(tweenType) {
            case 1: returnValues[0] = col.getRed(); vals = 1; break;
            case 2: returnValues[0] = col.getGreen(); vals = 1; break;
            case 3: returnValues[0] = col.getBlue(); vals = 1; break;
            case 4: returnValues[0] = col.getAlpha(); vals = 1; break;
            // Order is red, green, blue, alpha, matching setValues.
            case 5: returnValues[0] = col.getRed();
                returnValues[1] = col.getGreen();
                returnValues[2] = col.getBlue();
                returnValues[3] = col.getAlpha(); vals = 4;
                break;
            default: vals = -1; assert false; break;
        }
        return vals;
    }

    /**
     * Unknown types are ignored.
     */
    public void setValues(ColorRgba col, int tweenType, float[] returnValues) {
        switch(tweenType) {
            case 1: col.setRed(returnValues[0]); break;
            case 2: col.setGreen(returnValues[0]); break;
            case 3: col.setBlue(returnValues[0]); break;
            case 4: col.setAlpha(returnValues[0]); break;
            case 5: col.setRed(returnValues[0]);
                col.setGreen(returnValues[1]);
                col.setBlue(returnValues[2]);
                col.setAlpha(returnValues[3]);
                break;
        }
    }

    @Override
    public int getValues(Object target, int tweenType, float[] values) {
        return getValues((ColorRgba) target, tweenType, values);
    }

    @Override
    public void setValues(Object target, int tweenType, float[] values) {
        setValues((ColorRgba) target, tweenType, values);
    }

}
