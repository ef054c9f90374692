package com.telleria.sokobangarden.prefs;

import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;

/**
 * Typing rules for the sokobangarden-pref group; matching is exact and case-sensitive.
 */
class SettingsRules implements KeyDeterminer
{
    @Override
    public boolean matchesPrefs(String str)
    {
        return str.equals("sokobangarden-pref");
    }

    @Override
    public KeyType getKeyType(String str)
    {
        KeyType type = KeyType.STRING;

        // Camera and sound keys are BOOLEAN and controls is INT; every other key, unknown ones
        // included, stays STRING.
        if (str.equals("3dCam"))
            type = KeyType.BOOLEAN;
        else if (str.equals("0DegCam"))
            type = KeyType.BOOLEAN;
        else if (str.equals("controls"))
            type = KeyType.INT;
        else if (str.equals("sound"))
            type = KeyType.BOOLEAN;
        else if (str.equals("controls"))
            type = KeyType.INT;
        else if (str.equals("chooserState"))
            type = KeyType.STRING;
        
        return type;
    }
}
