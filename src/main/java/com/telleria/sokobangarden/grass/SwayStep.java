package com.telleria.sokobangarden.grass;

import a.a.a.am;
import a.a.a_2;
import a.a.i;
import a.a.m;
import a.a.p;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Interpolator;
import com.telleria.Kiwano3dFramework.KiwanoUtils.curves.CurveType;

/**
 * Tween callback that restarts the wind tween, scaled by the current sway, each time it fires.
 */
class SwayStep implements m {

    final FoliageRenderer owner;
    private final p timeline;
    final float maxDuration;
    final float maxOffset;
    final float minDuration;
    final float minOffset;

    SwayStep(FoliageRenderer owner, p timeline) {
        this.owner = owner;
        this.timeline = timeline;
        maxDuration = 1.0f;
        maxOffset = 0.05f;
        minDuration = 0.15f;
        minOffset = 0.025f;
    }

    @Override
    public void a(int type, a_2 tween) {
        // Both values range between the max and min pairs according to owner.sway, which
        // updateSway keeps in [0, 1].
        float offset = Interpolator.interpolate(maxOffset, minOffset, owner.sway, 1f, CurveType.DEFAULT);
        float duration = Interpolator.interpolate(maxDuration, minDuration, owner.sway, 1f, CurveType.DEFAULT);
        // y is reset to -offset on every call, so each cycle starts from the same side.
        owner.windVector.setY(-offset);
        i.a(owner.windVector, 2, duration).d(offset).a(am.c).a(1, 0).a(this).a(timeline);
    }

}
