/*
 * Called when a consumable solution purchase has been consumed. On success it grants the coins
 * that match the SKU, and it always closes the progress dialog.
 */
package net.midalor.sokobangarden.payments;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	final GooglePayments payments;

	ConsumeFinishedListener(GooglePayments payments) {
		this.payments = payments;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {

		if (result.isSuccess()) {
			// These strings repeat the solution SKU constants in GooglePayments. An unknown SKU or
			// a failed result grants nothing but still reaches the dismissal below.
			if (purchase.getSku().equals("tiny_solution_managed")) {
				payments.grantTinySolution();
			} else if (purchase.getSku().equals("minor_solution_managed")) {
				payments.grantMinorSolution();
			} else if (purchase.getSku().equals("medium_solution_managed")) {
				payments.grantMediumSolution();
			} else if (purchase.getSku().equals("great_solution_managed")) {
				payments.grantGreatSolution();
			}

		}

		payments.setProgressVisible(false);

	}
}
