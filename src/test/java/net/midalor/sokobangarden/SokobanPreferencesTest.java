/*
 * Checks SokobanPreferences.merge, which takes a bundle name, a key and two values and returns the
 * merged value. Cases cover numbers, booleans, coin strings and the JSON of level progress.
 */
package net.midalor.sokobangarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;
import com.telleria.sokobangarden.score.lvlavailability.Level;

import org.junit.Test;

public class SokobanPreferencesTest {

    private final SokobanPreferences prefs = new SokobanPreferences();

    @Test
    public void scalarKeysMergeByBundleRules() {
        // Both counts keep the larger value, whichever side holds it: (4, 7) and (7, 4) both give
        // 7.
        assertEquals(7, prefs.merge("avail_lvl_solutions", "SolutionsBuyedCount", 4, 7));
        assertEquals(7, prefs.merge("SokoGarden3dPassedLvs", "AccomplishedLvlsCount", 7, 4));
        // controls merges to 0, which is neither side's value.
        assertEquals(0, prefs.merge("sokobangarden-pref", "controls", 2, 3));
        // AdFree and a level file key become true when either side is true, while sound below
        // stays false.
        assertTrue(prefs.merge("in_app_items", "AdFree", false, true));
        assertTrue(prefs.merge("avail_lvl_solutions", "b2_3x4aa-4.xml", true, false));
        assertFalse(prefs.merge("sokobangarden-pref", "sound", false, true));
    }

    @Test
    public void coinsFollowTheCounterThenTheCoins() {
        // The part after the colon decides first: 9 beats 3 whatever the coins. With both at 9,
        // the larger coin count 80 wins.
        assertEquals("5:9", prefs.merge("avail_lvl_solutions", "CoinsCountAndModNmb", "5:9", "80:3"));
        assertEquals("80:9", prefs.merge("avail_lvl_solutions", "CoinsCountAndModNmb", "5:9", "80:9"));
        assertEquals("5:9", prefs.merge("avail_lvl_solutions", "CoinsCountAndModNmb", "5:9", "5:9"));
        // A key that no rule covers merges to null.
        assertNull(prefs.merge("sokobangarden-pref", "other", "a", "b"));
    }

    @Test
    public void levelProgressKeepsTheBestOfBothSaves() {
        AvailabilityLvls local = new AvailabilityLvls();
        local.recordResult(0, 1, 6, 1, false, true);
        local.markGivenUp(0, 3);
        AvailabilityLvls cloud = new AvailabilityLvls();
        cloud.recordResult(0, 1, 4, 2, true, false);
        cloud.markGivenUp(0, 2);
        cloud.recordResult(0, 3, 9, 0, false, true);

        Json json = new Json();
        // Level progress is merged as the JSON of two AvailabilityLvls under chooserState, then
        // read back.
        AvailabilityLvls merged = json.fromJson(AvailabilityLvls.class,
                prefs.merge("sokobangarden-pref", "chooserState", json.toJson(local), json.toJson(cloud)));

        Level level = merged.findLevel(0, 1);
        // Counts take the smaller side: pushes 6 and 4 give 4, undones 1 and 2 give 1. The two
        // boolean flags, each set on a different side, are both kept.
        assertEquals(4, level.getPushes());
        assertEquals(1, level.getUndones());
        assertTrue(merged.isPushed(0, 1) && merged.isUndone(0, 1));
        // A give-up that only the cloud has is kept, and a solve on one side clears the other
        // side's give-up.
        assertTrue(merged.isGivenUp(0, 2));
        assertTrue(merged.isSolved(0, 3));
        assertFalse(merged.isGivenUp(0, 3));
        // only the cloud solved it: its 9 moves stand, not a count the unsolved side never made
        assertEquals(9, merged.findLevel(0, 3).getPushes());
        assertEquals(0, merged.findLevel(0, 3).getUndones());
        assertNull(merged.findLevel(0, 4));
    }
}
