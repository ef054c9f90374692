/*
 * Records passed levels in the libGDX preferences store "SokoGarden3dPassedLvs", keyed by the
 * unique name that the level-availability service builds from pack and level. A per-level boolean
 * stops repeat passes from raising the shared counter. A stored flag lets the mission report fire
 * only while that flag is unset. The report notifies the platform operations service with the
 * count and logs a statistics event carrying the level name.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.HashMap;
import java.util.Map;

public class LevelCompletionTracker {

    // Counts each level once; after the tenth distinct level the mission is reported.
    public static void markLevelPassed(GameScreen level) {
        String levelKey = GameContext.getInstance().getLevelAvailability().getUniqueName(level.getPack(), level.getLevel());
        Preferences preferences = Gdx.app.getPreferences("SokoGarden3dPassedLvs");
        boolean alreadyPassed = preferences.getBoolean(levelKey, false);
        boolean missionAccomplished = preferences.getBoolean("IsMissionAccomplished", false);
        if (!alreadyPassed) {
            int passedCount = preferences.getInteger("AccomplishedLvlsCount", 0) + 1;
            preferences.putInteger("AccomplishedLvlsCount", passedCount);
            preferences.putBoolean(levelKey, true);
            // Uses >= rather than ==, so a stored count of 12 with the flag still false reports on
            // the next new level.
            if (!missionAccomplished && passedCount >= 10) {
                preferences.putBoolean("IsMissionAccomplished", true);
                ServiceLocator.getInstance().getPlatformOperations().onReviewRelevantEvent(passedCount);
                reportMissionAccomplished(levelKey);
            }

            // Preferences puts are not persisted until flush, and a repeat pass writes nothing
            // because the flush sits inside the branch.
            preferences.flush();
        }

    }

    private static void reportMissionAccomplished(String levelKey) {
        StatisticService statistics = ServiceLocator.getInstance().getStatisticService();
        Map params = new HashMap(4, 1.0F);
        params.put("LevelName", levelKey);
        statistics.logEvent("GiftizMissionAccomplished", params);
    }
}
