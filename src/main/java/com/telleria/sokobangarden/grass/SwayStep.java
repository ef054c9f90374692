/*
 * Keeps the grass wind moving by chaining tweens on the FoliageRenderer's windVector. Each time a
 * tween completes, its callback maps the renderer's current sway onto an amplitude and a duration,
 * then starts the next tween with itself as callback.
 */
package com.telleria.sokobangarden.grass;

import aurelienribon.tweenengine.equations.Sine;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Interpolator;
import com.telleria.Kiwano3dFramework.KiwanoUtils.curves.CurveType;

/**
 * Tween callback that restarts the wind tween, scaled by the current sway, each time it fires.
 */
class SwayStep implements TweenCallback {

    final FoliageRenderer owner;
    private final TweenManager tweens;
    final float maxDuration;
    final float maxOffset;
    final float minDuration;
    final float minOffset;

    SwayStep(FoliageRenderer owner, TweenManager tweens) {
        this.owner = owner;
        this.tweens = tweens;
        maxDuration = 1.0f;
        maxOffset = 0.05f;
        minDuration = 0.15f;
        minOffset = 0.025f;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        // Amplitude and duration both come from the same sway value, so the wind's strength and
        // speed change together.
        float offset = Interpolator.interpolate(maxOffset, minOffset, owner.sway, 1f, CurveType.DEFAULT);
        float duration = Interpolator.interpolate(maxDuration, minDuration, owner.sway, 1f, CurveType.DEFAULT);
        owner.windVector.setY(-offset);
        // Seeds y at -offset, tweens toward +offset and yoyos back once. The tween engine fires
        // the callback on completion by default, which restarts the cycle.
        Tween.to(owner.windVector, 2, duration).target(offset).ease(Sine.INOUT).repeatYoyo(1, 0).setCallback(this).start(tweens);
    }

}
