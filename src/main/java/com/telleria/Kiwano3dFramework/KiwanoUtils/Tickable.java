/*
 * The callback IntervalTimer.update invokes each time its interval has elapsed.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

/**
 * Work an IntervalTimer runs at each interval.
 */
public interface Tickable {
    void onTick();
}
