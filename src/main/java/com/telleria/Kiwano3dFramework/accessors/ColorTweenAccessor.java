/*
 * Lets the tween engine animate a ColorRgba by copying its channels into the engine's float buffer
 * and writing interpolated values back. The typed getValues and setValues do the work, and the
 * Object overrides only cast the target and delegate, so a non-ColorRgba target fails with a
 * ClassCastException. Types 1 to 4 select one channel and type 5 moves all four.
 */
package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.ecs.model.ColorRgba;

public class ColorTweenAccessor implements TweenAccessor<Object> {

    public int getValues(ColorRgba color, int tweenType, float[] returnValues) {
        int vals = 1;
        switch(tweenType) {
            // Single-channel types report 1, so the engine interpolates only index 0.
            case 1: returnValues[0] = color.getRed(); vals = 1; break;
            case 2: returnValues[0] = color.getGreen(); vals = 1; break;
            case 3: returnValues[0] = color.getBlue(); vals = 1; break;
            case 4: returnValues[0] = color.getAlpha(); vals = 1; break;
            // Type 5 fills indices 0 to 3 in red, green, blue, alpha order and reports 4;
            // setValues reads them back in that same order.
            case 5: returnValues[0] = color.getRed();
                returnValues[1] = color.getGreen();
                returnValues[2] = color.getBlue();
                returnValues[3] = color.getAlpha(); vals = 4;
                break;
            default: vals = -1; assert false; break;
        }
        return vals;
    }

    public void setValues(ColorRgba color, int tweenType, float[] newValues) {
        // An unknown type matches no case and leaves the color unchanged.
        switch(tweenType) {
            case 1: color.setRed(newValues[0]); break;
            case 2: color.setGreen(newValues[0]); break;
            case 3: color.setBlue(newValues[0]); break;
            case 4: color.setAlpha(newValues[0]); break;
            case 5: color.setRed(newValues[0]);
                color.setGreen(newValues[1]);
                color.setBlue(newValues[2]);
                color.setAlpha(newValues[3]);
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
