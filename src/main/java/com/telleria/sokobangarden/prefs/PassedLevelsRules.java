/*
 * Gives key types for the SokoGarden3dPassedLvs preferences, which matchesPrefs picks out by
 * exact, case-sensitive name.
 */
package com.telleria.sokobangarden.prefs;

import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;

class PassedLevelsRules implements KeyDeterminer
{
    @Override
    public boolean matchesPrefs(String prefName)
    {
        return prefName.equals("SokoGarden3dPassedLvs");
    }

    @Override
    public KeyType getKeyType(String key)
    {
        KeyType keyType = KeyType.BOOLEAN;
        
        // Only AccomplishedLvlsCount holds an int; every other key falls back to BOOLEAN.
        if (key.equals("AccomplishedLvlsCount"))
                keyType = KeyType.INT;
        
        return keyType;
    }
}
