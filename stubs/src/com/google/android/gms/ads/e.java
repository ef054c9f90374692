package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's AdSize (ProGuard name e); a is the standard banner, 320 x 50 dp.
 */
public final class e {

    public static final e a = new e(320, 50);

    final int width;
    final int height;

    e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
