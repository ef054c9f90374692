/*
 * Four size classes for a device screen, declared from smallest to largest.
 */
package com.telleria.Kiwano3dFramework.services;

public enum  ScreenSize {
    SMALL, NORMAL, LARGE, XLARGE
}
