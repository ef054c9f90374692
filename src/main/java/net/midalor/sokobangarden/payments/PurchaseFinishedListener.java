/*
 * Handles the result of a purchase flow. Non-consumables are granted at once and the progress
 * dialog is closed, while solution packs are consumed first and granted later by
 * ConsumeFinishedListener.
 */
package net.midalor.sokobangarden.payments;

import android.util.Log;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
	final GooglePayments payments;

	PurchaseFinishedListener(GooglePayments payments) {
		this.payments = payments;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		Log.d(GooglePayments.TAG, "Purchase finished: " + result + ", purchase: "
				+ purchase);

		if (result.isFailure()) {

			// On failure nothing is granted; only the dialog opened by PurchaseLauncher is closed.
			payments.setProgressVisible(false);
			return;
		}

		Log.d(GooglePayments.TAG, "Purchase successful.");

		// In this branch the progress dialog stays up, and ConsumeFinishedListener closes it when
		// consumption ends.
		if (payments.isSolutionPurchase(purchase)) {

			// consume the solution item
			payments.mHelper.consumeAsync(purchase, payments.createConsumeFinishedListener());

		} else if (purchase.getSku().equals(GooglePayments.ITEM_AD_FREE)) {
			// bought the ad removal

			payments.removeAds();
			payments.setProgressVisible(false);
		} else if (purchase.getSku().equals(GooglePayments.ITEM_UNLOCK_ALL_LVLS)) {

			payments.grantUnlockAll();
			payments.setProgressVisible(false);
		} else if (purchase.getSku().equals(GooglePayments.ITEM_DONATE)) {

			payments.grantDonation();
			payments.setProgressVisible(false);

		}
	}
}
