package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper IabHelper (ProGuard name d). There is no store here:
 * setup succeeds (answered on the main thread), the inventory holds only what a test marked owned through
 * {@link #setOwnedForTest}, and every purchase flow fails with "billing unavailable", so nothing
 * is ever bought. Consuming an owned item removes it from the inventory.
 */
public class d {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /** What the store reports as owned; filled only by a test's own call. */
    private static final Set<String> owned = new HashSet<String>();

    private boolean setupDone;
    private boolean disposed;

    public d(Context context, String base64PublicKey) {
    }

    /** Test hook: makes the store report the item as owned (or no longer owned). */
    public static synchronized void setOwnedForTest(String sku, boolean isOwned) {
        if (isOwned) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /** startSetup: answers later on the main thread, as the store's service binding does. */
    public void a(final n listener) {
        checkNotDisposed();
        setupDone = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(new p(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /** queryInventoryAsync */
    public void a(o listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        q inventory = new q();
        synchronized (d.class) {
            for (String sku : owned) {
                inventory.add(new r(sku));
            }
        }
        listener.a(new p(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /** dispose */
    public void a() {
        setupDone = false;
        disposed = true;
    }

    /** handleActivityResult: no purchase flow is ever started, so no result is ours. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** launchPurchaseFlow: no store answers here, so the purchase fails. */
    public void a(Activity activity, String sku, int requestCode, m listener) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        listener.a(new p(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable: " + sku + " cannot be bought"), null);
    }

    /** consumeAsync: an owned item leaves the inventory. */
    public void a(r purchase, k listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        boolean consumed;
        synchronized (d.class) {
            consumed = owned.remove(purchase.b());
        }
        if (consumed) {
            listener.a(purchase, new p(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.b()));
        } else {
            listener.a(purchase, new p(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.b()));
        }
    }
}
