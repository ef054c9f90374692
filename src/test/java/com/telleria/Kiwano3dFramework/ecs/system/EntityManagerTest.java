/*
 * Exercises EntityManager's component store and the ComponentSystem loop built on it. Components
 * are keyed by entity and by their exact runtime class, so one entity holds at most one component
 * of each class, and a lookup by a parent class finds nothing. getEntitiesWith answers from the
 * same store. The second test subclasses ComponentSystem to show that update visits only the
 * entities that hold its class, and that a system may drop that component while it runs, after
 * which later updates skip the entity.
 */
package com.telleria.Kiwano3dFramework.ecs.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class EntityManagerTest {

    @Test
    public void componentsAreAddedLookedUpAndRemovedByExactClass() {
        EntityManager em = new EntityManager();
        UUID a = em.createEntity();
        UUID b = em.createEntity();
        Vector3Snapshot pos = new Vector3Snapshot(1, 2, 3);
        em.setComponent(a, pos);
        em.setComponent(a, new GridComponent(1, 2, 3));
        em.setComponent(b, new GridComponent(4, 5, 6));

        assertSame(pos, em.getComponent(a, Vector3Snapshot.class));
        // a subclass is stored under its own class only
        assertNull(em.getComponent(a, MutableVector3.class));
        assertFalse(em.hasComponent(b, Vector3Snapshot.class));
        // The result is compared as a list, so it must iterate a before b, the order in which they
        // received their GridComponents.
        assertEquals(Arrays.asList(a, b), new ArrayList<>(em.getEntitiesWith(GridComponent.class)));

        GridComponent replacement = new GridComponent(7, 7, 7);
        // A second GridComponent on a replaces the first rather than adding to it, which the count
        // of 2 two lines down confirms.
        em.setComponent(a, replacement);
        assertSame(replacement, em.getComponent(a, GridComponent.class));
        assertEquals(2, em.getEntitiesWith(GridComponent.class).size());

        // removal goes by the class of the component handed in
        em.removeComponent(a, new GridComponent(0, 0, 0));
        assertFalse(em.hasComponent(a, GridComponent.class));
        assertTrue(em.hasComponent(a, Vector3Snapshot.class));
        assertEquals(Arrays.asList(b), new ArrayList<>(em.getEntitiesWith(GridComponent.class)));

        // clear drops components along with entities, so even b, which still held its grid cell,
        // reports none afterwards.
        em.clear();
        assertTrue(em.getEntitiesWith(GridComponent.class).isEmpty());
        assertNull(em.getComponent(b, GridComponent.class));
    }

    @Test
    public void aSystemRunsOverTheEntitiesHoldingItsComponent() {
        EntityManager em = new EntityManager();
        UUID moving = em.createEntity();
        UUID still = em.createEntity();
        em.setComponent(moving, new GridComponent(0, 0, 0));
        em.setComponent(still, new Vector3Snapshot(0, 0, 0));
        final List<UUID> seen = new ArrayList<>();
        // The system is bound to GridComponent, so only moving qualifies: still holds just a
        // Vector3Snapshot.
        ComponentSystem system = new ComponentSystem(em, GridComponent.class) {
            @Override
            public void updateEntity(UUID id, float deltaTime) {
                seen.add(id);
                // a system may change components of its type while it runs
                manager.removeComponent(id, manager.getComponent(id, GridComponent.class));
            }
        };
        // The first pass records moving once, and removing its component inside updateEntity must
        // not break the pass that is walking those entities.
        system.update(0.1f);
        assertEquals(Arrays.asList(moving), seen);
        // No entity holds a GridComponent any more, so this pass calls updateEntity on nothing and
        // seen keeps its single id.
        system.update(0.1f);
        assertEquals(1, seen.size());
    }
}
