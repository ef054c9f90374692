/*
 * Maps tween type codes onto an ActorProperties node so the tween engine can animate position,
 * scale, alpha, color and rotation. getValues copies the current fields into the engine's buffer
 * and returns how many it wrote, and setValues writes the interpolated entries back in the same
 * order. The Object overrides only cast the target and delegate.
 */
package com.telleria.Kiwano3dFramework.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;

public class JointTweenAccessor implements TweenAccessor<Object> {

    public int getValues(ActorProperties node, int tweenType, float[] returnValues) {
        int vals = 1;
        // Codes are not contiguous: 1, 2 and 4 are x, y and both; 8, 9 and 11 are scaleX, scaleY
        // and both; 16 is alpha, 17 is RGBA and 18 is rotation.
        switch(tweenType) {
            case 1: returnValues[0] = node.getX(); vals = 1; break;
            case 2: returnValues[0] = node.getY(); vals = 1; break;
            case 4: returnValues[0] = node.getX();
                returnValues[1] = node.getY(); vals = 2; break;
            case 8: returnValues[0] = node.getScaleX(); vals = 1; break;
            case 9: returnValues[0] = node.getScaleY(); vals = 1; break;
            case 11: returnValues[0] = node.getScaleX();
                returnValues[1] = node.getScaleY(); vals = 2; break;
            case 16: returnValues[0] = node.getAlpha(); vals = 1; break;
            // Type 17 returns 4 with alpha last at index 3, while type 16 moves alpha alone at
            // index 0.
            case 17:
                returnValues[0] = node.getRed();
                returnValues[1] = node.getGreen();
                returnValues[2] = node.getBlue();
                returnValues[3] = node.getAlpha(); vals = 4; break;
            case 18: returnValues[0] = node.getRotation(); vals = 1; break;
            default: vals = -1; assert false; break;
        }
        return vals;
    }

    public void setValues(ActorProperties node, int tweenType, float[] newValues) {
        // Unknown types are ignored here rather than asserted, so the node stays unchanged.
        switch(tweenType) {
            case 1: node.setX(newValues[0]); break;
            case 2: node.setY(newValues[0]); break;
            case 4: node.setX(newValues[0]);
                node.setY(newValues[1]); break;
            case 8: node.setScaleX(newValues[0]); break;
            case 9: node.setScaleY(newValues[0]); break;
            case 11: node.setScaleX(newValues[0]);
                node.setScaleY(newValues[1]); break;
            case 16: node.setAlpha(newValues[0]); break;
            case 17:
                node.setRed(newValues[0]);
                node.setGreen(newValues[1]);
                node.setBlue(newValues[2]);
                node.setAlpha(newValues[3]); break;
            case 18: node.setRotation(newValues[0]); break;
        }
    }

    @Override
    public int getValues(Object target, int tweenType, float[] values) {
        return getValues((ActorProperties) target, tweenType, values);
    }

    @Override
    public void setValues(Object target, int tweenType, float[] values) {
        setValues((ActorProperties) target, tweenType, values);
    }

}
