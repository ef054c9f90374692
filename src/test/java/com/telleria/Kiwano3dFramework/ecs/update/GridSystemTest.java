/*
 * Tests GridSystem, which puts each entity into the level cell that matches its logical position
 * and keeps that placement current as the position changes. TestCell and TestLevel are small
 * EntityRegistry and LevelGrid implementations that other tests reuse. Each cell is itself an
 * entity with a GridComponent and an ordered set of the entities standing on it, and TestLevel
 * acts as both the grid and its own provider. The test moves a box's Vector3Snapshot and checks
 * after each update that exactly one cell lists the box, that its GridComponent follows, and that
 * its CellPair records the previous and current cells.
 */
package com.telleria.Kiwano3dFramework.ecs.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.CellPair;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.entities.LevelGrid;
import com.telleria.Kiwano3dFramework.entities.LevelProvider;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;

public class GridSystemTest {

    /** A level cell: its own entity with a grid position, and the entities standing on it. */
    public static class TestCell implements EntityRegistry {
        /**
         * The manager that holds this cell's own GridComponent; the component lookups below go
         * through it.
         */
        final EntityManager em;
        final UUID id;
        /**
         * Insertion-ordered, so iterateEntities returns entities in the order they arrived, and
         * adding an entity twice leaves a single entry.
         */
        final Set<UUID> standing = new LinkedHashSet<>();

        TestCell(EntityManager em, int x, int y, int z) {
            this.em = em;
            id = em.createEntity();
            em.setComponent(id, new GridComponent(x, y, z));
        }

        /**
         * Always null here; this cell keeps no entity per component type.
         */
        public UUID idFor(Class<? extends Component> klass) { return null; }
        public UUID getEntityId() { return id; }
        public void addEntity(UUID e) { standing.add(e); }
        public GridComponent getGridComponent() { return em.getComponent(id, GridComponent.class); }
        public Iterator iterateEntities() { return standing.iterator(); }
        /**
         * Always false, whatever the class.
         */
        public boolean hasComponentType(Class<? extends Component> klass) { return false; }
        public void removeEntity(UUID e) { standing.remove(e); }
        public boolean hasComponent(Class klass) { return em.hasComponent(id, klass); }
        public Component getComponent(Class<? extends Component> klass) { return em.getComponent(id, klass); }
    }

    /** A level of 4 x 2 x 4 cells. */
    public static class TestLevel implements LevelGrid, LevelProvider {
        /**
         * Indexed [x][y][z], the same order as cellAt. An index outside 4 x 2 x 4 throws
         * ArrayIndexOutOfBoundsException rather than returning null.
         */
        public final TestCell[][][] cells = new TestCell[4][2][4];

        public TestLevel(EntityManager em) {
            for (int x = 0; x < 4; x++)
                for (int y = 0; y < 2; y++)
                    for (int z = 0; z < 4; z++)
                        cells[x][y][z] = new TestCell(em, x, y, z);
        }

        public int getSizeX() { return 4; }
        public int getSizeY() { return 2; }
        public int getSizeZ() { return 4; }
        public EntityRegistry cellAt(int x, int y, int z) { return cells[x][y][z]; }
        /**
         * The level is its own grid, so the system and the test look at the same cells.
         */
        public LevelGrid getGrid() { return this; }

        /**
         * Counts every cell that lists e. A result of 1 shows that a move deregistered the old
         * cell as well as registering the new one.
         */
        int cellsHolding(UUID e) {
            int n = 0;
            for (TestCell[][] plane : cells)
                for (TestCell[] row : plane)
                    for (TestCell c : row)
                        if (c.standing.contains(e)) n++;
            return n;
        }
    }

    @Test
    public void anEntityIsRegisteredInTheCellOfItsPositionAndFollowsItsMoves() {
        EntityManager em = new EntityManager();
        TestLevel level = new TestLevel(em);
        // With Grid(1, 1, 1), the positions below land in cells by whole units: x 2.2 falls in
        // column 2, z 0.1 in 0, and y 1.3 in row 1.
        GridSystem system = new GridSystem(em, level, new Grid(1, 1, 1));
        UUID box = em.createEntity();
        GridComponent gridPos = new GridComponent(1, 0, 1);
        Vector3Snapshot logical = new Vector3Snapshot(1, 0, 1);
        CellPair cells = new CellPair();
        em.setComponent(box, gridPos);
        em.setComponent(box, logical);
        // The CellPair is handed in empty; the system fills in previousCell and currentCell.
        em.setComponent(box, cells);

        // The first update registers the box where its starting position says: cell (1, 0, 1).
        system.update(0.1f);
        assertTrue(level.cells[1][0][1].standing.contains(box));
        assertEquals(1, level.cellsHolding(box));
        assertSame(level.cells[1][0][1], cells.currentCell);

        // Only the Vector3Snapshot moves. The system derives the new cell from it and writes the
        // new indices back into gridPos, as the assertions below check.
        logical.set(2.2f, 0, 0.1f);
        system.update(0.1f);
        assertTrue(level.cells[2][0][0].standing.contains(box));
        assertFalse(level.cells[1][0][1].standing.contains(box));
        assertEquals(1, level.cellsHolding(box));
        assertEquals(2, gridPos.getGridX());
        assertEquals(0, gridPos.getGridZ());
        // previousCell keeps the cell that was left, so a consumer can see both ends of the move.
        assertSame(level.cells[1][0][1], cells.previousCell);
        assertSame(level.cells[2][0][0], cells.currentCell);

        // no move: the registration stays as it is
        system.update(0.1f);
        assertEquals(1, level.cellsHolding(box));
        assertTrue(level.cells[2][0][0].standing.contains(box));

        // up a row
        logical.set(2.2f, 1.3f, 0.1f);
        system.update(0.1f);
        assertTrue(level.cells[2][1][0].standing.contains(box));
        assertEquals(1, level.cellsHolding(box));
        assertEquals(1, gridPos.getGridY());
    }
}
