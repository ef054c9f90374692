package com.telleria.sokobangarden.prefs;

import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;

/**
 * For avail_lvl_solutions, the two count keys are INT and CoinsCountAndModNmb is STRING. Any other
 * key defaults to BOOLEAN.
 */
class SolutionRules implements KeyDeterminer
{

    @Override
    public boolean matchesPrefs(String str) 
    {
        return str.equals("avail_lvl_solutions");
    }

    @Override
    public KeyType getKeyType(String str)
    {
        KeyType type = KeyType.BOOLEAN;
        
        if (str.equals("SolutionsBuyedCount") || str.equals("SolutionsInitCount"))
            type = KeyType.INT;
        else if (str.equals("CoinsCountAndModNmb"))
            type = KeyType.STRING;
        
        return type;
    }
}
