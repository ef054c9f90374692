/*
 * Checks how level awards are scored and kept. finish fills the shared scoreboard with pushes and
 * undos, then calls the screen's private checkLevelCompletion by reflection. Repeated finishes of
 * world 1, level 2 show that a worse finish never lowers the stored award count, while the pushed
 * and undone marks are kept once earned.
 */
package com.telleria.sokobangarden.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.ScreenDouble;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.score.ScoreCounter;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class AwardsTest {

    /** Finishes the screen's level with the given pushes and undos, as the next-level window does. */
    private static void finish(GamePlayScreen screen, int pushes, int undos) throws Exception {
        ScoreCounter score = GameContext.getInstance().getScoreboard();
        // Reset first, because the scoreboard belongs to the context and would otherwise keep the
        // counts of the previous finish.
        score.reset();
        for (int i = 0; i < pushes; i++) score.incrementPushes();
        for (int i = 0; i < undos; i++) score.undo();
        Method check = GamePlayScreen.class.getDeclaredMethod("checkLevelCompletion");
        check.setAccessible(true);
        check.invoke(screen);
    }

    @Test
    public void awardsAreStoredOnlyWhenNotWorse() throws Exception {
        ScreenDouble.install();
        // A statistics service whose every method returns null, giving completion code a service
        // to call.
        ServiceLocator.getInstance().setStatisticService((StatisticService) Proxy.newProxyInstance(
                StatisticService.class.getClassLoader(), new Class<?>[] {StatisticService.class}, (p, m, a) -> null));
        AvailabilityLvls levels = GameContext.getInstance().getLevelAvailability();
        GamePlayScreen screen = new GamePlayScreen(new SokobanGame(), 0, 1);
        // The level's recorded moves set the push limit: limit pushes qualify and limit + 1 do
        // not.
        int limit = LevelCatalog.getInstance().getLevel(0, 1).getMoves();

        // limit + 1 pushes and 3 undos: solved, with no other award, so 1.
        finish(screen, limit + 1, 3);
        assertEquals("solved only", 1, levels.getAwards(0, 1));
        finish(screen, limit, 2);
        assertEquals("pushes within the limit and fewer than 3 undos", 3, levels.getAwards(0, 1));
        // A worse finish leaves the stored 3 unchanged.
        finish(screen, limit + 1, 0);
        assertEquals(3, levels.getAwards(0, 1));
        assertTrue(levels.isPushed(0, 1));
        finish(screen, limit, 5);
        assertTrue(levels.isUndone(0, 1));
    }
}
