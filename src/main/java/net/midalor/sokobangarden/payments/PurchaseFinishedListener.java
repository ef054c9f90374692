package net.midalor.sokobangarden.payments;

import android.util.Log;

import com.a.a.a.a.m;
import com.a.a.a.a.p;
import com.a.a.a.a.r;

class PurchaseFinishedListener implements m {
	final GooglePayments payments;

	PurchaseFinishedListener(GooglePayments payments) {
		this.payments = payments;
	}

	@Override
	public void a(p result, r purchase) {
		Log.d(GooglePayments.TAG, "Purchase finished: " + result + ", purchase: "
				+ purchase);

		if (result.c()) {

			payments.setProgressVisible(false);
			return;
		}

		Log.d(GooglePayments.TAG, "Purchase successful.");

		if (payments.isSolutionPurchase(purchase)) {

			// consume the solution item
			payments.mHelper.a(purchase, payments.createConsumeFinishedListener());

		} else if (purchase.b().equals(GooglePayments.ITEM_AD_FREE)) {
			// bought the ad removal

			payments.persistPurchases();
			payments.setProgressVisible(false);
		} else if (purchase.b().equals(GooglePayments.ITEM_UNLOCK_ALL_LVLS)) {

			payments.grantUnlockAll();
			payments.setProgressVisible(false);
		} else if (purchase.b().equals(GooglePayments.ITEM_DONATE)) {

			payments.grantDonation();
			payments.setProgressVisible(false);

		}
	}
}
