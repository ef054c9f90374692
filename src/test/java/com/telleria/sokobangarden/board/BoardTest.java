/*
 * Tests the board built from hand-drawn maps. load writes the rows to the catalog's first level
 * path in a temporary folder and builds a GameScreen from them. It then runs one GridSystem update
 * so that gardener and boxes sit in their cells before BoardHelper is queried. The tests read
 * passability, plates and box lookups per cell. They also move the gardener's GridComponent by
 * hand to ask whether a push into a given cell is allowed.
 */
package com.telleria.sokobangarden.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.GridSystem;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.GdxDouble;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.plate.PressurePlate;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.StaticBody;

import java.io.IOException;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BoardTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameScreen level;
    private EntityManager em;
    private GridSystem cells;

    /** Loads the rows as level 0 of pack 0 and registers gardener and boxes in their cells. */
    private BoardHelper load(String... rows) throws IOException {
        GdxDouble.install(folder.getRoot());
        // The catalog's own path for pack 0, level 0 is used, so GameScreen(0, 0) loads these rows
        // in place of a shipped map.
        GdxDouble.writeMap(folder.getRoot(), LevelCatalog.getInstance().getLevelPath(0, 0), rows);
        level = new GameScreen(0, 0);
        em = GameContext.getInstance().getEntityManager();
        cells = new GridSystem(em, level, GameContext.getInstance().getGrid());
        // A zero-time update places the entities in their cells, so the cell queries below find
        // gardener and boxes.
        cells.update(0);
        return level.getBoardHelper();
    }

    private UUID gardener() {
        // The gardener is the only DynamicBody entity, as the first test asserts, so the first one
        // the iterator gives is the gardener.
        return em.getEntitiesWith(DynamicBody.class).iterator().next();
    }

    @Test
    public void mapLoadsIntoCellsGardenerAndBoxes() throws IOException {
        // Row 0 is G B . and row 1 is # P Q. tileAt takes x, y, z, so tileAt(0, 0, 1) is the wall
        // and tileAt(1, 0, 1) is the plate.
        BoardHelper board = load("GB.", "#PQ");
        assertEquals(3, level.getGrid().getSizeX());
        assertEquals(2, level.getGrid().getSizeZ());
        assertTrue(((UuidSet) board.tileAt(2, 0, 0).getComponent(UuidSet.class)).isPassable());
        assertFalse(((UuidSet) board.tileAt(0, 0, 1).getComponent(UuidSet.class)).isPassable());
        assertTrue(em.hasComponent(board.tileAt(1, 0, 1).getEntityId(), PressurePlate.class));
        assertFalse(em.hasComponent(board.tileAt(1, 0, 0).getEntityId(), PressurePlate.class));

        assertEquals(1, em.getEntitiesWith(DynamicBody.class).size());
        assertEquals(board.getPlayerTile(), board.tileAt(0, 0, 0));
        // The two static bodies are the boxes: B at (1, 0) and Q on the plate at (2, 1).
        assertEquals(2, em.getEntitiesWith(StaticBody.class).size());
        assertNotNull(board.findBoxEntityId(board.tileAt(1, 0, 0)));
        assertNotNull(board.findBoxEntityId(board.tileAt(2, 0, 1)));
        // An empty floor cell yields null.
        assertNull(board.findBoxEntityId(board.tileAt(2, 0, 0)));
    }

    @Test
    public void boxMovesOnlyOntoAFreePassableCell() throws IOException {
        // The gardener is at (0, 0) and boxes are at (1, 0), (1, 1), (2, 1) and (1, 2), with a
        // wall at (2, 2).
        BoardHelper board = load("GB.", ".BB", ".B#");
        GridComponent at = em.getComponent(gardener(), GridComponent.class);
        // canMoveTo takes the target cell and the mover. From (0, 0), the box at (1, 0) has free
        // floor at (2, 0) beyond it.
        assertTrue(board.canMoveTo(1, 0, 0, gardener()));
        // Only the GridComponent is moved, which puts the gardener at (0, 1), next to the box at
        // (1, 1) that has another box beyond it.
        at.setGridZ(1);
        assertFalse("a box never goes into a box", board.canMoveTo(1, 0, 1, gardener()));
        // At (0, 2), the box at (1, 2) has the wall at (2, 2) beyond it.
        at.setGridZ(2);
        assertFalse("a box never goes into a wall", board.canMoveTo(1, 0, 2, gardener()));
    }
}
