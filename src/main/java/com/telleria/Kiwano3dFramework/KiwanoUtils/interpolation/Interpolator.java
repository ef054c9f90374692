/*
 * The single-method contract that the Linear and Quadratic constants implement.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.interpolation;

/**
 * An easing curve: maps progress t in [0, 1] to a value between start (t = 0) and end (t = 1).
 */
public interface Interpolator {
    float apply(float t, float start, float end);
}
