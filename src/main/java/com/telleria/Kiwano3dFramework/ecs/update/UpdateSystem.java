/*
 * Runs the per-frame movement systems in a fixed order. It also exposes a smoothed time step from
 * a DeltaSmoother, which is advanced separately through updateSmoother.
 */
package com.telleria.Kiwano3dFramework.ecs.update;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.timing.DeltaSmoother;
import com.telleria.Kiwano3dFramework.ecs.update.vector.DeltaSystem;

public class UpdateSystem {
    TweenSystem tweenSystem;
    ParticleSystem particleSystem;
    DeltaSystem deltaSystem;
    DeltaSmoother smoother;

    public UpdateSystem(EntityManager entityManager) {
        tweenSystem = new TweenSystem(entityManager);
        particleSystem = new ParticleSystem(entityManager);
        deltaSystem = new DeltaSystem(entityManager);
        smoother = new DeltaSmoother();
    }

    public void updateSmoother() {
        smoother.update();
    }

    public void update(float delta) {
        Logger.log(delta);
        tweenSystem.update(delta);
        particleSystem.update(delta);

        // Runs last, so the displacement it records includes this frame's tween and particle
        // moves.
        deltaSystem.update(delta);
    }

    public float getStep() {
        return smoother.getStep();
    }
}
