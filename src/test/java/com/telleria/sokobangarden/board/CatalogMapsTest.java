/*
 * Plays every shipped level's stored solution in a headless loop and checks that it ends solved
 * within the level's recorded move count. Each level gets a fresh host and context from GdxDouble
 * over the real assets, a WorldUpdater given a stub screen, and its own UpdateSystem. The frame
 * loop advances the world systems, the entity updates and the context's tween manager by the same
 * step.
 */
package com.telleria.sokobangarden.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Scalar;
import com.telleria.Kiwano3dFramework.accessors.ScalarTweenAccessor;
import com.telleria.Kiwano3dFramework.accessors.Vec3TweenAccessor;
import com.telleria.Kiwano3dFramework.ecs.update.UpdateSystem;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.GdxDouble;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.world.WorldUpdater;

import java.io.File;

import org.junit.Test;

public class CatalogMapsTest {

    /** Each map of the catalog, loaded as the game screen does, is solved by its solution played through the solution player. */
    @Test
    public void everyMapIsSolvedByItsOwnSolutionWithinItsPushes() {
        // Tween accessors are static registrations, so registering them once covers every level
        // below.
        Tween.registerAccessor(MutableVector3.class, new Vec3TweenAccessor());
        Tween.registerAccessor(Scalar.class, new ScalarTweenAccessor());
        Tween.setCombinedAttributesLimit(5);
        LevelCatalog catalog = LevelCatalog.getInstance();
        int maps = 0;
        for (int pack = 0; pack < catalog.getPackCount(); pack++) {
            for (int i = 0; i < catalog.getLevelCount(pack); i++, maps++) {
                // Installed again for each level, so every level starts from a newly built
                // context.
                GdxDouble.install(new File("src/main/assets"));
                GameContext context = GameContext.getInstance();
                GameScreen level = new GameScreen(pack, i);
                // The frame of the play layer: world systems and the tween clock.
                WorldUpdater world = new WorldUpdater(level, new StageScreen() {
                    @Override
                    public int getCurrentLayer() {
                        return 10;
                    }
                });
                UpdateSystem tweens = new UpdateSystem(context.getEntityManager());
                // The solution button's way: rewind and load the path, then play it.
                level.getSolutionManager().applySolution();
                level.getSolutionManager().restore();
                String name = catalog.getLevelFileName(pack, i);
                // The loop allows at most 4000 steps of 0.05 s, which is 200 simulated seconds. It
                // stops as soon as the board is solved, so a solution that stalls fails the
                // assertion below instead of looping forever.
                for (int frame = 0; frame < 4000 && !level.getBoardHelper().isSolved(); frame++) {
                    world.update(0.05f);
                    tweens.update(0.05f);
                    context.getTweenManager().update(0.05f);
                }
                assertTrue(name + " solved", level.getBoardHelper().isSolved());
                // Pushes are read from the context's scoreboard once the level is solved and must
                // not exceed the level's getMoves.
                int pushes = context.getScoreboard().getPushCount();
                assertTrue(name + " in " + pushes + " pushes", pushes <= catalog.getLevel(pack, i).getMoves());
            }
        }
        // The total counts every level across all packs, so adding or removing a catalog level
        // makes the test fail until this number is updated.
        assertEquals(164, maps);
    }
}
