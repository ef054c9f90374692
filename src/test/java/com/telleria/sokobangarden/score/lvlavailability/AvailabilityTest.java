/*
 * Checks level and world unlocking against the availability singleton. Saved state goes to a
 * folder from the TemporaryFolder rule, which makes a new empty folder before each test and
 * deletes it after.
 */
package com.telleria.sokobangarden.score.lvlavailability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.GdxDouble;
import com.telleria.sokobangarden.board.LevelCatalog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AvailabilityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AvailabilityLvls levels;

    @Before
    public void setUp() {
        GdxDouble.install(folder.getRoot());
        levels = GameContext.getInstance().getLevelAvailability();
    }

    /** Solves levels, one award each, in catalog order until the total reaches awards. */
    private void solveUntil(int awards) {
        LevelCatalog catalog = LevelCatalog.getInstance();
        for (int w = 0; w < catalog.getPackCount(); w++) {
            // Solving stops as soon as the total reaches awards; the outer loop still walks the
            // remaining packs, but each inner loop then ends at once.
            for (int l = 0; l < catalog.getLevelCount(w) && levels.countAwards() < awards; l++) {
                levels.recordResult(w, l, 99, 9, false, false);
            }
        }
    }

    @Test
    public void levelUnlocksAfterThePreviousIsFinishedOrGivenUp() {
        assertFalse(levels.isFinished(1, 0));
        levels.markGivenUp(1, 0);
        assertTrue(levels.isFinished(1, 0));
        assertFalse(levels.isFinished(1, 1));
        levels.recordResult(1, 1, 40, 5, false, false);
        assertTrue(levels.isFinished(1, 1));
    }

    @Test
    public void worldUnlocksAtItsAwardThreshold() {
        AvailabilityWorlds worlds = GameContext.getInstance().getWorldAvailability();
        int threshold = worlds.getAwardThreshold(1);
        // The threshold is three times pack 0's level count times 0.6, rounded: 10 levels give
        // round(18.0) = 18.
        assertEquals(Math.round(LevelCatalog.getInstance().getLevelCount(0) * 3 * 0.6f), threshold);
        assertTrue(worlds.isWorldAvailable(0));
        // One award short keeps world 1 closed; the next call adds only the missing award.
        solveUntil(threshold - 1);
        assertFalse(worlds.isWorldAvailable(1));
        solveUntil(threshold);
        assertTrue(worlds.isWorldAvailable(1));
    }
}
