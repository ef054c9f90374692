package net.midalor.sokobangarden;

import com.telleria.Kiwano3dFramework.services.platform.Localizer;

class AchievementIdResolver implements Localizer {
    final SokobanGardenAndroidStarter starter;

    AchievementIdResolver(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    /**
     * Maps internal achievement keys to service ids. The b6 keys and any unknown key give an empty
     * string, never null. nuid must not be null, as equals is called on it.
     */
    @Override
    public String translate(String nuid) {
        if (nuid.equals("b2adept")) {
            return "YOUR_ACHIEVEMENT_ID_B2_ADEPT";
        }
        if (nuid.equals("b2master")) {
            return "YOUR_ACHIEVEMENT_ID_B2_MASTER";
        }
        if (nuid.equals("b3adept")) {
            return "YOUR_ACHIEVEMENT_ID_B3_ADEPT";
        }
        if (nuid.equals("b3master")) {
            return "YOUR_ACHIEVEMENT_ID_B3_MASTER";
        }
        if (nuid.equals("b4adept")) {
            return "YOUR_ACHIEVEMENT_ID_B4_ADEPT";
        }
        if (nuid.equals("b4master")) {
            return "YOUR_ACHIEVEMENT_ID_B4_MASTER";
        }
        if (nuid.equals("b5adept")) {
            return "YOUR_ACHIEVEMENT_ID_B5_ADEPT";
        }
        if (nuid.equals("b5master")) {
            return "YOUR_ACHIEVEMENT_ID_B5_MASTER";
        }
        if (nuid.equals("b6adept")) {
            return "";
        }
        if (nuid.equals("b6master")) {
            return "";
        }

        return "";
    }
}
