/*
 * Turns each entity with a RotationComponent toward its direction of travel. Each update measures
 * how far its Vector3Snapshot moved since the stored position. Past 0.05 times delta, the angle is
 * eased toward the new heading; otherwise it snaps to a multiple of 9 degrees.
 */
package com.telleria.sokobangarden.component.rotation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.ComponentSystem;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.UUID;

public class RotationSystem extends ComponentSystem {
    /**
     * Scratch vectors are reused on every update.
     */
    Vector3 offset=new Vector3();
    MutableVector3 direction=new MutableVector3();


    public RotationSystem(EntityManager entities) {
        super(entities, RotationComponent.class);
    }

    @Override
    public void updateEntity(UUID id, float delta) {
        RotationComponent component = manager.getComponent(id, RotationComponent.class);

        MutableVector3 lastPos = component.position;
        MutableVector3 pos = manager.getComponent(id, Vector3Snapshot.class);
        this.offset.set(pos);
        // offset.sub changes offset in place, so direction becomes the current position minus the
        // last one.
        direction.set(this.offset.sub(lastPos));
        if (direction.len() > (0.05f * delta)) {
            lastPos.set(pos);
            direction.nor();
            float angle = (CollisionUtil.angleOf(-direction.getX(), direction.getZ())) % 360f;
            float dev = angle - component.smoothedAngle;
            // Keeps the turn the short way: smoothed 10 and target 350 give dev 340, so the target
            // becomes -10 and the turn spans 20 degrees.
            if (dev > 180f) {
                dev = dev % 360f;
                angle = angle - 360f;
            } else if (dev < -180f) {
                dev=dev % 360f;
                angle = angle + 360f;
            }
            component.angle = CollisionUtil.lerpAngle(component.smoothedAngle, angle, 7f * delta) % 360f;
            component.smoothedAngle = component.angle;
        } else {
            // Rounds to the nearest multiple of 9: an angle of 94 gives 94/9 ≈ 10.44, rounded to
            // 10, so 90.
            component.angle= MathUtils.round(component.angle/9)*9;
            component.smoothedAngle = component.angle;
            // The position is synced even when nearly still, so drift that stays below the
            // threshold in every frame never turns the entity.
            lastPos.set(pos);
        }
    }
}
