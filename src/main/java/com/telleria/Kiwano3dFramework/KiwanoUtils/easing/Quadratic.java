/*
 * Quadratic easing curves: t squared for EASE_IN and t(2 - t) for EASE_OUT. Both reach start at t
 * 0 and end at t 1.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.easing;

import com.telleria.Kiwano3dFramework.KiwanoUtils.interpolation.Interpolator;

/**
 * Quadratic curves: EASE_IN starts slow and speeds up, EASE_OUT starts fast and slows down.
 */
public final class Quadratic {

    public static final Interpolator EASE_IN = new Interpolator() {
        @Override
        public float apply(float t, float start, float end) {
            // t 0.5 from 0 to 8 gives 2, a quarter of the way at half time.
            return start + (end - start) * t * t;
        }
    };

    public static final Interpolator EASE_OUT = new Interpolator() {
        @Override
        public float apply(float t, float start, float end) {
            // t 0.5 from 0 to 8 gives 6, three quarters of the way. At t 1, (2 - 1) is 1, so it
            // ends exactly at 8.
            return start + (end - start) * t * (2 - t);
        }
    };

    private Quadratic() {
    }
}
