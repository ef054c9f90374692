/*
 * Each step stores in every PreviousPosition the change in the logical position since the last
 * step, and then records the current position for the next one.
 */
package com.telleria.Kiwano3dFramework.ecs.update.vector;

import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.ComponentSystem;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.UUID;

public class DeltaSystem extends ComponentSystem {

    private Vector3 delta = new Vector3();

    public DeltaSystem(EntityManager manager) {
        super(manager, PreviousPosition.class);
    }

    // Stores the movement since the previous step and remembers the current position.
    @Override
    public void updateEntity(UUID entity, float delta) {
        Vector3Snapshot logical = manager.getComponent(entity,
                Vector3Snapshot.class);
        PreviousPosition previous = manager.getComponent(entity,
                PreviousPosition.class);
        // On an entity's first step, previous is filled from the current position, so the stored
        // change is zero.
        if (previous.previous == null) {
            previous.previous = new MutableVector3(logical);
        }
        this.delta.set(logical);
        // For example, previous (1,0,0) and logical (3,2,0) store (2,2,0), and previous then
        // becomes (3,2,0).
        previous.set(this.delta.sub(previous.previous));
        previous.previous.set(logical);
    }

}
