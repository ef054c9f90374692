/*
 * An implementation claims a preferences name through matchesPrefs, then gives each key's type
 * through getKeyType.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

/**
 * Tells the value type of each key of the preferences it matches by name.
 */
public interface KeyDeterminer {
    boolean matchesPrefs(String prefName);

    KeyType getKeyType(String key);
}
