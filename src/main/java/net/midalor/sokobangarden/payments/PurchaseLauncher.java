/*
 * Posted to the UI thread by launchPurchase. It shows the progress dialog, then starts the billing
 * purchase flow for one SKU with RC_REQUEST and the shared finish listener.
 */
package net.midalor.sokobangarden.payments;

import android.app.Activity;

class PurchaseLauncher implements Runnable {
	final GooglePayments payments;
	private final Activity currentContext;
	private final String itemId;

	PurchaseLauncher(GooglePayments payments, Activity currentActivity, String itemId) {
		this.payments = payments;
		this.currentContext = currentActivity;
		this.itemId= itemId;
	}
	@Override
	public void run() {
		// The dialog opens first; PurchaseFinishedListener or ConsumeFinishedListener later closes
		// it.
		payments.setProgressVisible(true);
		payments.mHelper.launchPurchaseFlow(currentContext, itemId, GooglePayments.RC_REQUEST,
				payments.mPurchaseFinishedListener);
	}
}
