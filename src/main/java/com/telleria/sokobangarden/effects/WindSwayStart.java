/*
 * Package-private tween callback tied to one WindComponent and one WindSwaySystem. Each time it
 * fires, it draws a random duration and a random extreme for each axis. It then sets the wind
 * vector to the away values and starts three endlessly yoyoing tweens on the system's
 * TweenManager, with itself as their callback. The state these tweens share is that one vector and
 * the system's manager.
 */
package com.telleria.sokobangarden.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.math.MathUtils;

class WindSwayStart implements TweenCallback {

    /**
     * Only its tweens field is used, as the manager the new tweens start on.
     */
    final WindSwaySystem effectSystem;
    private final WindComponent wind;

    WindSwayStart( WindSwaySystem effectSystem, WindComponent wind) {
        this.effectSystem = effectSystem;
        this.wind = wind;
    }

    /**
     * Neither eventType nor source is read, so any event that reaches this callback restarts the
     * sway in the same way.
     */
    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        // Each value is its base plus up to 0.025. For example, X starts between -0.1 and -0.075
        // and ends between 0.1 and 0.125. Duration lies between 5.0 and 6.0.
        final float duration = 5.0f + MathUtils.random()*1.0f;
        final float maxAwayX = -0.1f + MathUtils.random() * 0.025f;
        final float maxSideX = 0.1f + MathUtils.random() * 0.025f;

        final float maxAwayY = -0.035f + MathUtils.random() * 0.025f;
        final float maxSideY = 0.035f + MathUtils.random() * 0.025f;

        final float maxAwayZ = 0.12f + MathUtils.random() * 0.025f;
        final float maxSideZ = -0.12f + MathUtils.random() * 0.025f;



        // The vector is set to the away values before the tweens start, so each tween begins there
        // and moves toward its side value.
        this.wind.windForce.setY(maxAwayY);
        this.wind.windForce.setX(maxAwayX);
        this.wind.windForce.setZ(maxAwayZ);
        // The first of three calls passes duration/5, so 5.5 gives 1.1. The other two calls pass
        // duration unchanged.
        Tween.to(this.wind.windForce, 2, duration/5.0f).target(maxSideY).ease(Sine.INOUT)
                .repeatYoyo(-1, 0.0f)
                .setCallback(this).start(effectSystem.tweens);
        // repeatYoyo with -1 repeats forever with no pause, so X swings back and forth between its
        // two values, one way per duration.
        Tween.to(this.wind.windForce, 1, duration).target(maxSideX).ease(Sine.INOUT)
                .repeatYoyo(-1, 0.0f)
                .setCallback(this).start(effectSystem.tweens);
        // Z stays in step with X, because both start together and use the same full duration.
        Tween.to(this.wind.windForce, 3, duration).target(maxSideZ).ease(Sine.INOUT)
                .repeatYoyo(-1, 0.0f)
                .setCallback(this).start(effectSystem.tweens);

    }


}
