package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's AdListener (ProGuard name a_2): the hooks an ad view or an
 * interstitial calls. a() = ad loaded, a(int) = ad failed to load, c() = ad opened (clicked).
 */
public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}
