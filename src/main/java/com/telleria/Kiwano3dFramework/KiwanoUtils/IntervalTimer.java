/*
 * Fires a Tickable at a fixed interval, driven by frame deltas.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

/**
 * Calls its Tickable once each time the accumulated frame time reaches the interval, then starts
 * counting again from 0.
 */
public class IntervalTimer {
    private final float interval;
    private final Tickable tickable;
    private float elapsed;

    public IntervalTimer(float interval, Tickable tickable) {
        this.interval = interval;
        this.tickable = tickable;
    }

    public void update(float delta) {
        elapsed += delta;
        if (elapsed >= interval) {
            // Resetting to 0 drops the overshoot. With interval 1, deltas of 0.6 and 0.6 tick at
            // 1.2 and then restart from 0, and even one very large delta gives only one tick.
            elapsed = 0;
            tickable.onTick();
        }
    }
}
