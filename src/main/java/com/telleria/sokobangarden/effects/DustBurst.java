package com.telleria.sokobangarden.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.math.MathUtils;

class DustBurst implements TweenCallback {

    final DustEffectSystem effectSystem;
    private final SpriteComponent sprite;

    DustBurst( DustEffectSystem effectSystem, SpriteComponent sprite) {
        this.effectSystem = effectSystem;
        this.sprite = sprite;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        // Each value is its base plus up to 0.025. For example, X starts between -0.1 and -0.075
        // and ends between 0.1 and 0.125. Width lies between 5.0 and 6.0.
        final float width = 5.0f + MathUtils.random()*1.0f;
        final float maxAwayX = -0.1f + MathUtils.random() * 0.025f;
        final float maxSideX = 0.1f + MathUtils.random() * 0.025f;

        final float maxAwayY = -0.035f + MathUtils.random() * 0.025f;
        final float maxSideY = 0.035f + MathUtils.random() * 0.025f;

        final float maxAwayZ = 0.12f + MathUtils.random() * 0.025f;
        final float maxSideZ = -0.12f + MathUtils.random() * 0.025f;


        final float finalSideX = maxSideX;

        this.sprite.sprite.setY(maxAwayY);
        this.sprite.sprite.setX(maxAwayX);
        this.sprite.sprite.setZ(maxAwayZ);
        // The first of three calls passes width/5, so 5.5 gives 1.1. The other two calls pass
        // width unchanged.
        Tween.to(this.sprite.sprite, 2, width/5.0f).target(maxSideY).ease(Sine.INOUT)
                .repeatYoyo(-1, 0.0f)
                .setCallback(this).start(effectSystem.actions);
        Tween.to(this.sprite.sprite, 1, width).target(finalSideX).ease(Sine.INOUT)
                .repeatYoyo(-1, 0.0f)
                .setCallback(this).start(effectSystem.actions);
        Tween.to(this.sprite.sprite, 3, width).target(maxSideZ).ease(Sine.INOUT)
                .repeatYoyo(-1, 0.0f)
                .setCallback(this).start(effectSystem.actions);

    }


}
