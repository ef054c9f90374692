/*
 * Supplies key types for the sokobangarden-pref settings: 3dCam, 0DegCam and sound are boolean,
 * and controls is an int.
 */
package com.telleria.sokobangarden.prefs;

import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;

class SettingsRules implements KeyDeterminer
{
    @Override
    public boolean matchesPrefs(String prefName)
    {
        return prefName.equals("sokobangarden-pref");
    }

    @Override
    public KeyType getKeyType(String key)
    {
        // Any key the chain does not name, chooserState included, keeps this STRING default, so an
        // unknown setting is exported as a string.
        KeyType type = KeyType.STRING;

        if (key.equals("3dCam"))
            type = KeyType.BOOLEAN;
        else if (key.equals("0DegCam"))
            type = KeyType.BOOLEAN;
        else if (key.equals("controls"))
            type = KeyType.INT;
        else if (key.equals("sound"))
            type = KeyType.BOOLEAN;
        else if (key.equals("controls"))
            type = KeyType.INT;
        else if (key.equals("chooserState"))
            type = KeyType.STRING;
        
        return type;
    }
}
