/*
 * Restores purchases after billing setup. Owned non-consumables are granted again, and each owned
 * solution pack is consumed so that ConsumeFinishedListener grants its coins.
 */
package net.midalor.sokobangarden.payments;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Inventory;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;

class InventoryQueryListener implements IabHelper.QueryInventoryFinishedListener {
	final GooglePayments payments;
	private final IabHelper helper;

	InventoryQueryListener(GooglePayments payments, IabHelper helper) {
		this.payments = payments;
		this.helper = helper;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		// A failed query is only logged: nothing is granted and no dialog appears.
		if (result.isFailure()) {
			Logger.log(this, "Google Invectory Query Failed");

		} else {
			// does the user have the premium upgrade?
			if (inventory.hasPurchase(GooglePayments.ITEM_AD_FREE)) {
				payments.removeAds();
			}
			
			// The checks are independent, so owning several items grants each one, and a donation
			// repeats the unlock and the ad removal.
			if(inventory.hasPurchase(GooglePayments.ITEM_UNLOCK_ALL_LVLS)) {
				payments.grantUnlockAll();
			}
			
			if(inventory.hasPurchase(GooglePayments.ITEM_DONATE)) {
				payments.grantDonation();
			}
			
			// see if there are any consumables to consume
			if(inventory.hasPurchase("tiny_solution_managed")) {
				helper.consumeAsync(inventory.getPurchase("tiny_solution_managed"), payments.createConsumeFinishedListener());
			}
			
			if(inventory.hasPurchase("minor_solution_managed")) {
				helper.consumeAsync(inventory.getPurchase("minor_solution_managed"), payments.createConsumeFinishedListener());
			}
			
			if(inventory.hasPurchase("medium_solution_managed")) {
				helper.consumeAsync(inventory.getPurchase("medium_solution_managed"), payments.createConsumeFinishedListener());
			}
			
			if(inventory.hasPurchase("great_solution_managed")) {
				helper.consumeAsync(inventory.getPurchase("great_solution_managed"), payments.createConsumeFinishedListener());
			}
		}
	}
}
