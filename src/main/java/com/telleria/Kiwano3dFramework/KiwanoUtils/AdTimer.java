/*
 * Adds up frame deltas only while running, so pausing freezes the count.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

/**
 * A stopwatch driven by frame deltas. It starts stopped at 0; update adds time only while running.
 */
public class AdTimer {
    private float time;
    private boolean running;

    public void start() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    /**
     * Sets the time back to 0 and leaves running as it was.
     */
    public void reset() {
        // reset followed by start gives a fresh stopwatch. reset alone on a running timer keeps
        // counting from 0.
        time = 0;
    }

    public void update(float delta) {
        if (running)
            time += delta;
    }

    public float getTime() {
        return time;
    }
}
