package net.midalor.sokobangarden.payments;

import com.a.a.a.a.o;
import com.a.a.a.a.p;
import com.a.a.a.a.q;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;

class InventoryQueryListener implements o {
	final GooglePayments payments;
	private final com.a.a.a.a.d helper;

	InventoryQueryListener(GooglePayments payments, com.a.a.a.a.d helper) {
		this.payments = payments;
		this.helper = helper;
	}

	@Override
	public void a(p result, q inventory) {
		if (result.c()) {
			Logger.log(this, "Google Invectory Query Failed");

		} else {
			// does the user have the premium upgrade?
			if (inventory.b(GooglePayments.ITEM_AD_FREE)) {
				payments.persistPurchases();
			}
			
			if(inventory.b(GooglePayments.ITEM_UNLOCK_ALL_LVLS)) {
				payments.grantUnlockAll();
			}
			
			if(inventory.b(GooglePayments.ITEM_DONATE)) {
				payments.grantDonation();
			}
			
			// see if there are any consumables to consume
			if(inventory.b("tiny_solution_managed")) {
				helper.a(inventory.a("tiny_solution_managed"), payments.createConsumeFinishedListener());
			}
			
			if(inventory.b("minor_solution_managed")) {
				helper.a(inventory.a("minor_solution_managed"), payments.createConsumeFinishedListener());
			}
			
			if(inventory.b("medium_solution_managed")) {
				helper.a(inventory.a("medium_solution_managed"), payments.createConsumeFinishedListener());
			}
			
			if(inventory.b("great_solution_managed")) {
				helper.a(inventory.a("great_solution_managed"), payments.createConsumeFinishedListener());
			}
		}
	}
}
