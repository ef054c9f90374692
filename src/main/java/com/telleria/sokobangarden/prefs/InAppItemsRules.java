/*
 * Types every key of the in_app_items preferences as boolean: matchesPrefs claims only that exact
 * preference name, and getKeyType answers BOOLEAN whatever the key.
 */
package com.telleria.sokobangarden.prefs;

import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;

class InAppItemsRules implements KeyDeterminer
{

    @Override
    public boolean matchesPrefs(String prefName)
    {
        return prefName.equals("in_app_items");
    }

    @Override
    public KeyType getKeyType(String key)
    {
        return KeyType.BOOLEAN;
    }
}
