/*
 * Stand-in for the Google Play in-app billing helper (IabHelper) that the Galdetia SDK and the
 * Android shell call. No store is reachable here: setup succeeds (answered on the main thread),
 * the inventory holds only what a test marked owned through setOwnedForTest, and every purchase
 * answers unpaid, so nothing is ever bought. Consuming an owned item removes it from the inventory.
 */
package com.galdetia.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/** What the store reports as owned; filled only by a test's own call. */
	private static final Set<String> owned = new HashSet<String>();

	private boolean debugLog;
	private boolean setupDone;
	private boolean disposed;

	/**
	 * Both arguments are ignored, while the real helper keeps the context and the public key to
	 * bind the billing service and check purchase signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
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

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	/** Answers later on the main thread, as the store's service binding does. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		setupDone = true;
		log("Setup done.");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("queryInventory");
		// The real helper queries on a background thread and answers on the main thread; here the
		// listener is called before this method returns.
		Inventory inventory = new Inventory();
		synchronized (IabHelper.class) {
			for (String sku : owned) {
				inventory.addPurchase(new Purchase(sku, "", ""));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}

	/** No purchase flow is ever left waiting for a result, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		launchPurchaseFlow(act, sku, requestCode, listener, "");
	}

	/** No store answers here, so the purchase is not paid. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		checkNotDisposed();
		checkSetupDone("launchPurchaseFlow");
		log("Purchase of " + sku + " not paid.");
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase of " + sku + " not paid"), null);
	}

	/** An owned item leaves the inventory; anything else is not owned. */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("consume");
		boolean consumed;
		synchronized (IabHelper.class) {
			consumed = owned.remove(purchase.getSku());
		}
		// Also answered before returning, where the real helper consumes on a background thread.
		if (consumed) {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
		}
	}

	private void log(String msg) {
		if (debugLog)
			Log.d("IabHelper", msg);
	}

	/** Told of the end of setup. */
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	/** Told of the end of an inventory query. */
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	/** Told of the end of a purchase flow. */
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/** Told of the end of a consumption. */
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
