/*
 * One merge overload per value type libGDX Preferences store, so there is none for double. Each
 * returns the value to keep, given the preferences name and key.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

/**
 * Decides, per preferences name and key, which value survives when two saves are merged.
 */
public interface PreferencesContext {
    String merge(String prefName, String key, String value1, String value2);

    boolean merge(String prefName, String key, boolean value1, boolean value2);

    int merge(String prefName, String key, int value1, int value2);

    long merge(String prefName, String key, long value1, long value2);

    float merge(String prefName, String key, float value1, float value2);
}
