package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's AdSize; BANNER is the standard banner, 320 x 50 dp.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
