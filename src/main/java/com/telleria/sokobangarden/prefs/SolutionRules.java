/*
 * Types the keys of the avail_lvl_solutions preferences, matched by exact name, for JSON export.
 */
package com.telleria.sokobangarden.prefs;

import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;

class SolutionRules implements KeyDeterminer
{

    @Override
    public boolean matchesPrefs(String prefName) 
    {
        return prefName.equals("avail_lvl_solutions");
    }

    @Override
    public KeyType getKeyType(String key)
    {
        // SolutionsBuyedCount and SolutionsInitCount are ints, CoinsCountAndModNmb is a string,
        // and every other key defaults to boolean.
        KeyType type = KeyType.BOOLEAN;
        
        if (key.equals("SolutionsBuyedCount") || key.equals("SolutionsInitCount"))
            type = KeyType.INT;
        else if (key.equals("CoinsCountAndModNmb"))
            type = KeyType.STRING;
        
        return type;
    }
}
