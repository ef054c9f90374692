/*
 * Stand-in for the Google Play in-app billing helper (IabHelper) that the Galdetia SDK calls.
 * No store is reachable here: setup succeeds, nothing is owned, and every purchase answers
 * unpaid.
 */
package com.galdetia.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private boolean debugLog;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(IabHelper$OnIabSetupFinishedListener listener) {
		log("Setup done.");
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/** No purchase flow is ever left waiting for a result, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, IabHelper$OnIabPurchaseFinishedListener listener, String extraData) {
		log("Purchase of " + sku + " not paid.");
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase of " + sku + " not paid"), null);
	}

	/** Nothing is owned, so nothing can be consumed. */
	public void consumeAsync(Purchase purchase, IabHelper$OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
	}

	private void log(String msg) {
		if (debugLog)
			Log.d("IabHelper", msg);
	}
}
