/*
 * Advances tweens by adding to an entity's logical position only the growth of the eased offset
 * since the previous step, so changes made to that position elsewhere are kept. Entities that lack
 * either a Tween or a Vector3Snapshot are skipped.
 */
package com.telleria.Kiwano3dFramework.ecs.update;

import com.telleria.Kiwano3dFramework.ecs.model.Tween;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.Set;
import java.util.UUID;

public class TweenSystem {
    EntityManager manager;

    public TweenSystem(EntityManager entityManager) {
        manager = entityManager;
    }

    private void updateEntity(UUID entity, float delta) {
        if (manager.hasComponent(entity, Tween.class) && manager.hasComponent(entity, Vector3Snapshot.class)) {
            Tween tween = manager.getComponent(entity, Tween.class);
            if (!tween.finished) {
                advance(entity, delta, tween);
            }
        }

    }

    // Applies the change of the eased offset since the last step to the logical position.
    private void advance(UUID entity, float delta, Tween tween) {
        float factor = 1.f;
        Vector3Snapshot logical = manager.getComponent(entity, Vector3Snapshot.class);

        tween.elapsed += delta;
        // The velocity fields hold the offset applied so far, not a speed. With startX 10 and
        // linear easing, steps that reach progress 0.25 and then 0.5 set velocityX to 2.5 and then
        // 5, adding 2.5 each time.
        float oldX = tween.velocityX;
        float oldY = tween.velocityY;
        float oldZ = tween.velocityZ;
        if (tween.elapsed >= tween.duration) {
            tween.elapsed = tween.duration;
            tween.finished = true;
        }
        else {
            float progress = tween.elapsed * tween.inverseDuration;
            factor = tween.easing.apply(progress, 0, 1);
        }
        float newX = tween.startX * factor;
        float newY = tween.startY * factor;
        float newZ = tween.startZ * factor;
        tween.velocityX = newX;
        tween.velocityY = newY;
        tween.velocityZ = newZ;
        float changeX = tween.velocityX - oldX;
        float changeY = tween.velocityY - oldY;
        float changeZ = tween.velocityZ - oldZ;

        logical.x += changeX;
        logical.y += changeY;
        logical.z += changeZ;
    }

    public void update(float delta) {

        Set<UUID> entities = manager.getEntitiesWith(Tween.class);
        for (UUID entity : entities) {
            updateEntity(entity, delta);
        }

    }
}
