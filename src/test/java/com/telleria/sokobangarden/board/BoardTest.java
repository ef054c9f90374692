package com.telleria.sokobangarden.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Scalar;
import com.telleria.Kiwano3dFramework.accessors.ScalarTweenAccessor;
import com.telleria.Kiwano3dFramework.accessors.Vec3TweenAccessor;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.GridSystem;
import com.telleria.Kiwano3dFramework.ecs.update.UpdateSystem;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.GdxDouble;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.plate.PressurePlate;
import com.telleria.sokobangarden.score.ScoreCounter;
import com.telleria.sokobangarden.system.PressurePlateSystem;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.WorldUpdater;
import com.telleria.sokobangarden.world.component.StaticBody;

import java.io.IOException;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BoardTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameScreen level;
    private EntityManager em;
    private GridSystem cells;

    @BeforeClass
    public static void accessors() {
        Tween.registerAccessor(MutableVector3.class, new Vec3TweenAccessor());
        Tween.registerAccessor(Scalar.class, new ScalarTweenAccessor());
        Tween.setCombinedAttributesLimit(5);
    }

    /** Loads the rows as level 0 of pack 0 and registers gardener and boxes in their cells. */
    private BoardHelper load(String... rows) throws IOException {
        GdxDouble.install(folder.getRoot());
        GdxDouble.writeMap(folder.getRoot(), LevelCatalog.getInstance().getLevelPath(0, 0), rows);
        level = new GameScreen(0, 0);
        em = GameContext.getInstance().getClock();
        cells = new GridSystem(em, level, GameContext.getInstance().getTint());
        cells.update(0);
        return level.getScoreboard();
    }

    private UUID gardener() {
        return em.getEntitiesWith(DynamicBody.class).iterator().next();
    }

    private void moveTo(UUID entity, int x, int z) {
        em.getComponent(entity, Vector3Snapshot.class).set(x, 0, z);
        cells.update(0);
    }

    @Test
    public void mapLoadsIntoCellsGardenerAndBoxes() throws IOException {
        BoardHelper board = load("GB.", "#PQ");
        assertEquals(3, level.getGrid().getSizeX());
        assertEquals(2, level.getGrid().getSizeZ());
        assertTrue(((UuidSet) board.tileAt(2, 0, 0).getComponent(UuidSet.class)).isOrdered());
        assertFalse(((UuidSet) board.tileAt(0, 0, 1).getComponent(UuidSet.class)).isOrdered());
        assertTrue(em.hasComponent(board.tileAt(1, 0, 1).createEntityId(), PressurePlate.class));
        assertFalse(em.hasComponent(board.tileAt(1, 0, 0).createEntityId(), PressurePlate.class));

        assertEquals(1, em.getEntitiesWith(DynamicBody.class).size());
        assertEquals(board.getPlayerTile(), board.tileAt(0, 0, 0));
        assertEquals(2, em.getEntitiesWith(StaticBody.class).size());
        assertNotNull(board.findBoxEntityId(board.tileAt(1, 0, 0)));
        assertNotNull(board.findBoxEntityId(board.tileAt(2, 0, 1)));
        assertNull(board.findBoxEntityId(board.tileAt(2, 0, 0)));
    }

    @Test
    public void boxMovesOnlyOntoAFreePassableCell() throws IOException {
        BoardHelper board = load("GB.", ".BB", ".B#");
        GridComponent at = em.getComponent(gardener(), GridComponent.class);
        assertTrue(board.canMoveTo(1, 0, 0, gardener()));
        at.setGridZ(1);
        assertFalse("a box never goes into a box", board.canMoveTo(1, 0, 1, gardener()));
        at.setGridZ(2);
        assertFalse("a box never goes into a wall", board.canMoveTo(1, 0, 2, gardener()));
    }

    @Test
    public void levelIsSolvedWhenEveryPlateHoldsABox() throws IOException {
        BoardHelper board = load("GBPQ");
        PressurePlateSystem plates = new PressurePlateSystem(level, em);
        plates.update(0);
        assertFalse(board.isSolved());
        moveTo(board.findBoxEntityId(board.tileAt(1, 0, 0)), 2, 0);
        plates.update(0);
        assertTrue(board.isSolved());
    }

    @Test
    public void undoRestoresTheStateBeforeAPush() throws IOException {
        BoardHelper board = load("GB...");
        UUID box = board.findBoxEntityId(board.tileAt(1, 0, 0));
        ScoreCounter score = GameContext.getInstance().getScoreboard();
        // The game systems of a frame, on the play layer.
        WorldUpdater world = new WorldUpdater(level, new StageScreen() {
            @Override
            public int getSize() {
                return 10;
            }
        });
        UpdateSystem tweens = new UpdateSystem(em);
        for (int frame = 0; frame < 40; frame++) {
            // Two steps west, each pushing the box: the direction is held for one frame each.
            GameContext.getInstance().getAudio().dispatchMove(frame % 20 == 0 ? Direction.WEST : Direction.UNKNOWN, level);
            world.update(0.05f);
            tweens.update(0.05f);
        }
        assertEquals(box, board.findBoxEntityId(board.tileAt(3, 0, 0)));
        assertEquals(board.tileAt(2, 0, 0), board.getPlayerTile());
        assertEquals(2, score.getPushCount());

        level.resumeGame();
        cells.update(0);
        assertEquals(box, board.findBoxEntityId(board.tileAt(2, 0, 0)));
        assertEquals(2f, em.getComponent(box, Vector3Snapshot.class).x, 0f);
        assertEquals(board.tileAt(1, 0, 0), board.getPlayerTile());
        assertEquals(1, score.getPushCount());
        assertEquals(1, score.getUndos());
    }
}
