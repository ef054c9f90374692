package net.midalor.sokobangarden;

import com.telleria.Kiwano3dFramework.services.platform.Localizer;

class AchievementIdResolver implements Localizer {
    final SokobanGardenAndroidStarter starter;

    AchievementIdResolver(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    /**
     * Maps internal achievement keys to service ids. The b6 keys and any unknown key give an empty
     * string, never null. achievementKey must not be null, as equals is called on it.
     */
    @Override
    public String translate(String achievementKey) {
        if (achievementKey.equals("b2adept")) {
            return "YOUR_ACHIEVEMENT_ID_B2_ADEPT";
        }
        if (achievementKey.equals("b2master")) {
            return "YOUR_ACHIEVEMENT_ID_B2_MASTER";
        }
        if (achievementKey.equals("b3adept")) {
            return "YOUR_ACHIEVEMENT_ID_B3_ADEPT";
        }
        if (achievementKey.equals("b3master")) {
            return "YOUR_ACHIEVEMENT_ID_B3_MASTER";
        }
        if (achievementKey.equals("b4adept")) {
            return "YOUR_ACHIEVEMENT_ID_B4_ADEPT";
        }
        if (achievementKey.equals("b4master")) {
            return "YOUR_ACHIEVEMENT_ID_B4_MASTER";
        }
        if (achievementKey.equals("b5adept")) {
            return "YOUR_ACHIEVEMENT_ID_B5_ADEPT";
        }
        if (achievementKey.equals("b5master")) {
            return "YOUR_ACHIEVEMENT_ID_B5_MASTER";
        }
        if (achievementKey.equals("b6adept")) {
            return "";
        }
        if (achievementKey.equals("b6master")) {
            return "";
        }

        return "";
    }
}
