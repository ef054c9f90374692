package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads library's banner AdView. There is no ad network here:
 * a load request answers, on the main thread, that no ad could be filled, and the view stays
 * empty.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The request fails asynchronously, as a network without fill would answer. */
    public void loadAd(AdRequest request) {
        // Neither the ad unit id nor the ad size is checked, whereas the library's loadAd throws
        // IllegalStateException when either is unset.
        if (destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No further loads are answered. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    /** No ad refreshes here, so there is nothing to restart. */
    public void resume() {
    }

    /** No ad refreshes here, so there is nothing to stop. */
    public void pause() {
    }
}
