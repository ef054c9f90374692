/*
 * Moves from start to end at a constant rate; t 0.25 from 0 to 8 gives 2.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.easing;

import com.telleria.Kiwano3dFramework.KiwanoUtils.interpolation.Interpolator;

/**
 * Constant speed.
 */
public final class Linear {

    public static final Interpolator EASE_NONE = new Interpolator() {
        @Override
        public float apply(float t, float start, float end) {
            return start + (end - start) * t;
        }
    };

    private Linear() {
    }
}
