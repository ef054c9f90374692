/*
 * Checks that NeighborSystem fills each entity's NeighborCache from the cells around it. The
 * helper places entities directly into TestLevel cells, with no GridSystem involved, and the test
 * puts two in adjacent cells so that each must find exactly the other.
 */
package com.telleria.Kiwano3dFramework.ecs.update.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.GridSystemTest.TestLevel;

import java.util.UUID;

import org.junit.Test;

public class NeighborSystemTest {

    private static UUID standing(EntityManager em, TestLevel level, int x, int z) {
        UUID id = em.createEntity();
        GridComponent cell = new GridComponent(x, 0, z);
        em.setComponent(id, cell);
        // The cache is given the same GridComponent that the entity holds, so both refer to one
        // position.
        em.setComponent(id, new NeighborCache(cell, false));
        // The cell is registered here directly, so the scan finds the entity without any
        // GridSystem update.
        level.cells[x][0][z].addEntity(id);
        return id;
    }

    @Test
    public void theNineCellsAroundAnEntityGiveItsAdjacentNeighbour() {
        EntityManager em = new EntityManager();
        TestLevel level = new TestLevel(em);
        UUID a = standing(em, level, 1, 1);
        UUID b = standing(em, level, 1, 2); // its row of cells is the last but one: a scan past its neighbours leaves the level

        // One update covers both entities. b at z = 2 is next to a at z = 1, so each cache must
        // hold the other and nothing else, not even the entity itself.
        new NeighborSystem(level, em).update(0.1f);

        NeighborCache around = em.getComponent(a, NeighborCache.class);
        assertTrue(around.hasNeighbors);
        assertEquals(1, around.neighbors.size);
        assertEquals(b, around.neighbors.first());
        assertEquals(a, em.getComponent(b, NeighborCache.class).neighbors.first());
    }
}
