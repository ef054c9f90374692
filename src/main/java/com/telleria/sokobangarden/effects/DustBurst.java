package com.telleria.sokobangarden.effects;

import a.a.i;
import a.a.m;
import a.a.a.am;

import com.badlogic.gdx.math.MathUtils;

class DustBurst implements m {

    final DustEffectSystem effectSystem;
    private final SpriteComponent sprite;

    DustBurst( DustEffectSystem effectSystem, SpriteComponent sprite) {
        this.effectSystem = effectSystem;
        this.sprite = sprite;
    }

    @Override
    public void a(int eventType, a.a.a_2 source) {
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
        i.a(this.sprite.sprite, 2, width/5.0f).d(maxSideY).a(am.c)
                .a(-1, 0.0f)
                .a(this).a(effectSystem.actions);
        i.a(this.sprite.sprite, 1, width).d(finalSideX).a(am.c)
                .a(-1, 0.0f)
                .a(this).a(effectSystem.actions);
        i.a(this.sprite.sprite, 3, width).d(maxSideZ).a(am.c)
                .a(-1, 0.0f)
                .a(this).a(effectSystem.actions);

    }


}
