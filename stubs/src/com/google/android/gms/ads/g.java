package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads library's InterstitialAd (ProGuard name g). Nothing loads here: a load
 * request answers, on the main thread, that no ad could be filled; a() (isLoaded) stays false
 * and b() (show) has nothing to show.
 */
public class g {

    private String adUnitId;
    private a_2 listener;

    public g(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** loadAd */
    public void a(b_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a(f.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** setAdListener */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** isLoaded: no ad ever loads here. */
    public boolean a() {
        return false;
    }

    /** show: with no loaded ad there is nothing to open. */
    public void b() {
    }
}
