package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads library's InterstitialAd. Nothing loads here: a load request answers, on
 * the main thread, that no ad could be filled; isLoaded stays false and show has nothing to show.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // The ad unit id is not checked, whereas the library's loadAd throws IllegalStateException
        // when it is unset.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No ad ever loads here. */
    public boolean isLoaded() {
        return false;
    }

    /** With no loaded ad there is nothing to open. */
    public void show() {
    }
}
