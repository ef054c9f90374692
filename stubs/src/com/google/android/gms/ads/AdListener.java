package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's AdListener: the hooks an ad view or an interstitial calls when
 * an ad loaded, failed to load, or opened (was clicked).
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
