/*
 * The write side of a bundle, with one put overload per supported value type.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.bundle;

/**
 * Takes typed values under string keys.
 */
public interface BundleWriter {
    void put(String key, float value);

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, String value);

    void put(String key, boolean value);
}
