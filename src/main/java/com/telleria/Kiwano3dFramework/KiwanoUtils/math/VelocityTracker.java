/*
 * Keeps the last size samples in a ring buffer. size must be positive.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.math;

/**
 * Mean of the last few samples. Before the window has filled, the mean of those added so far.
 */
public class VelocityTracker {
    private final float[] samples;
    private int count;
    private int next;

    public VelocityTracker(int size) {
        samples = new float[size];
    }

    public void add(float value) {
        samples[next] = value;
        // next wraps at size, so once the buffer is full each add overwrites the oldest slot;
        // count stops at size.
        next = (next + 1) % samples.length;
        if (count < samples.length)
            count++;
    }

    /**
     * 0 when no sample has been added since the last reset.
     */
    public float getAverage() {
        if (count == 0)
            return 0;
        float sum = 0;
        // Summing slots 0 to count - 1 covers exactly the added samples before the buffer fills,
        // and every slot once it is full.
        for (int i = 0; i < count; i++)
            sum += samples[i];
        return sum / count;
    }

    public void reset() {
        // The old values stay in the array, but a count of 0 keeps them out of the average.
        count = 0;
        next = 0;
    }
}
