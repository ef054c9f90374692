/*
 * Wraps one float in an object, so every holder sees the new value when one of them sets it.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

/**
 * A single mutable float, so one value can be shared and tweened.
 */
public class Scalar {
    private float value;

    public Scalar(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
