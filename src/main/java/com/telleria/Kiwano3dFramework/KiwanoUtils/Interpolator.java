/*
 * Blends linearly by the fraction t / range. With range 10 and t 5, 0 and 100 give 50. range must
 * not be 0, and a t outside 0 to range extrapolates.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

import com.telleria.Kiwano3dFramework.KiwanoUtils.curves.CurveType;

/**
 * Blends between two values along a curve.
 */
public final class Interpolator {

    private Interpolator() {
    }

    /**
     * The value between from (t = 0) and to (t = range) along the curve. With range 1 and t 0.5
     * on the DEFAULT line, 2 and 4 give 3.
     */
    public static float interpolate(float from, float to, float t, float range, CurveType curve) {
        return from + (to - from) * (t / range);
    }
}
