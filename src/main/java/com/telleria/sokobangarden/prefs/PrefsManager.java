/*
 * Static helpers that reach the platform game services through the service locator to unlock
 * achievements, check sign-in, submit a progress score and upload saved preferences. For uploads,
 * submitSaves builds a preferences-to-JSON converter, registers the four key determiners from
 * getRules so the converter can look up each key's type, exports three JSON groups and submits
 * each one as a byte array to its own numbered state.
 */
package com.telleria.sokobangarden.prefs;

import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesJsonConvertCenter;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.platform.GameServices;
import com.telleria.sokobangarden.GameContext;

public class PrefsManager
{
    /**
     * Adds each determiner from a fresh getRules array to the given converter; submitSaves calls
     * this before any export.
     */
    private static void registerRules(PreferencesJsonConvertCenter jsonCenter)
    {
        KeyDeterminer[] rules = getRules();
        
        for (KeyDeterminer rule : rules)
            jsonCenter.addKeyDeterminer(rule);
    }
    
    /**
     * Passes the badge name to game services, which unlock it as an achievement.
     */
    public static void unlockBadge(String badge)
    {
        ServiceLocator.getInstance().getPlatformOperations().getGameServices().unlockAchievement(badge);
    }

    public static boolean isSignedIn()
    {
        GameServices remoteManager = ServiceLocator.getInstance().getPlatformOperations().getGameServices();
        return remoteManager.isSignedIn();
    }
    
    public static void submitSaves()
    {
        PreferencesJsonConvertCenter preferencesJsonService = new PreferencesJsonConvertCenter();
        registerRules(preferencesJsonService);

        GameServices remoteManager = ServiceLocator.getInstance().getPlatformOperations().getGameServices();
        
        String settingsJson = preferencesJsonService.exportPrefs(new String[]{"sokobangarden-pref"});
        String iapJson = preferencesJsonService.exportPrefs(new String[]{"in_app_items"});
        // Passed levels and level solutions are exported together into one JSON string, so they
        // travel in a single saved state.
        String accomplishedLevelsJson = preferencesJsonService.exportPrefs("SokoGarden3dPassedLvs","avail_lvl_solutions");
        
        
        // The three groups go to states 0, 1 and 2 in that order; getBytes uses the platform
        // default charset.
        remoteManager.submitState(0, settingsJson.getBytes());
        remoteManager.submitState(1, iapJson.getBytes());
        remoteManager.submitState(2, accomplishedLevelsJson.getBytes());
        
    }
    
    /**
     * Submits a leaderboard score of ten times the accomplished count, e.g. 3 accomplished levels
     * give 30.
     */
    public static void submitProgressScore()
    {
        int accomplishedCount = GameContext.getInstance().getLevelAvailability().getAccomplishedCount();
        int score = accomplishedCount * 10;

        ServiceLocator.getInstance().getPlatformOperations().getGameServices().submitScore(score);
    }

    public static KeyDeterminer[] getRules()
    {
        // Builds a new array on each call, with settings, passed levels, in-app items and
        // solutions at indices 0 to 3; registration follows this order.
        KeyDeterminer[] rules = new KeyDeterminer[4];

        KeyDeterminer keyRules = new SettingsRules();
        KeyDeterminer accomplishedLvlsRules = new PassedLevelsRules();
        KeyDeterminer iapRules = new InAppItemsRules();
        KeyDeterminer availLvlSolutionsRules = new SolutionRules();
        
        rules[0] = keyRules;
        rules[1] = accomplishedLvlsRules;
        rules[2] = iapRules;
        rules[3] = availLvlSolutionsRules;
        
        return rules;
    }
}
