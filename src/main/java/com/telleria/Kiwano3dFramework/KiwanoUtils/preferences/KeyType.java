/*
 * One constant per value type a preference key can hold.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

/**
 * Value type of a preference key. libGDX Preferences hold no DOUBLE, so converters reject it.
 */
public enum KeyType {
    STRING, BOOLEAN, INT, LONG, FLOAT, DOUBLE
}
