/*
 * Receives the outcome of IabHelper setup. A failure is logged and shown as an error dialog, and a
 * success starts the asynchronous inventory query handled by InventoryQueryListener.
 */
package net.midalor.sokobangarden.payments;

import android.util.Log;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
	final GooglePayments payments;

	SetupFinishedListener(GooglePayments payments) {
		this.payments = payments;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.d(GooglePayments.TAG, "Setup finished.");

		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			payments.logError("Problem setting up in-app billing: " + result);
			// Returning here means no inventory query runs, so earlier purchases are not restored
			// until setup runs again.
			return;
		}

		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		Log.d(GooglePayments.TAG, "Setup successful. Querying inventory.");
		payments.mHelper.queryInventoryAsync(payments.mGotInventoryListener);

	}
}
