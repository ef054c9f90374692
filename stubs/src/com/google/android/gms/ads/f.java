package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads library's banner AdView (ProGuard name f). There is no ad network here:
 * a load request answers, on the main thread, that no ad could be filled, and the view stays
 * empty.
 */
public class f extends FrameLayout {

    /** The ads library's error code for "no ad to show". */
    static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private e adSize;
    private a_2 listener;
    private boolean destroyed;

    public f(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** loadAd: the request fails asynchronously, as a network without fill would answer. */
    public void a(b_2 request) {
        if (destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null) {
                    listener.a(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** destroy: no further loads are answered. */
    public void a() {
        destroyed = true;
        removeAllViews();
    }

    /** resume: no ad refreshes here, so there is nothing to restart. */
    public void b() {
    }

    /** pause: no ad refreshes here, so there is nothing to stop. */
    public void c() {
    }
}
