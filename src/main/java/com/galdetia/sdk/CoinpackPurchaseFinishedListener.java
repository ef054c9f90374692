/*
 * Handles the end of a store purchase. A failed result answers -1 with the helper's message, and a
 * payload rejected by verifyDeveloperPayload answers -2. A valid purchase is either handed to
 * consumeAsync, where CoinpackConsumeFinishedListener reports it, or reported here straight away.
 * Either path gives coinpackPurchased the sku, payload and order id, and answers the callback with
 * 0.
 */
package com.galdetia.sdk;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Purchase;
import com.galdetia.sdk.Galdetia.GaldetiaCallback;

public class CoinpackPurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
	public GaldetiaCallback callback = null;
	public boolean consume = true;
	final Galdetia galdetia;
	
	public CoinpackPurchaseFinishedListener(Galdetia galdetia, GaldetiaCallback callback, boolean just_purchase) {
		super();
		this.galdetia = galdetia;
		this.callback = callback;
		// consume takes just_purchase as it stands: true sends the purchase to consumeAsync, false
		// reports it here without consuming.
		this.consume = just_purchase;
	}

	@Override
	public
	void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		GaldetiaLog.d(Galdetia.LOGTAG, "Purchase finished: " + result + ", purchase: " + purchase);

		// The early returns keep failed or unverified purchases away from consumption and from
		// reporting.
		if (result.isFailure()) {
			galdetia.complain("Error purchasing: " + result);
			if (callback != null)
				callback.onComplete(-1, result.getMessage(), "{}");
			return;
		}
		if (!(galdetia.verifyDeveloperPayload(purchase))) {
			galdetia.complain("Error purchasing. Authenticity verification failed.");
			if (callback != null)
				callback.onComplete(-2, "Error purchasing. Authenticity verification failed.", "{}");
			return;
		}

		GaldetiaLog.d(Galdetia.LOGTAG, "Purchase successful.");

		if (consume) {
			GaldetiaLog.d(Galdetia.LOGTAG, "Purchase is " + purchase.getSku() + ". Starting consumption.");
			// The same callback is passed on, so it fires once from the consume listener, or not
			// at all if consumption fails.
			galdetia.mHelper.consumeAsync(purchase, new CoinpackConsumeFinishedListener(galdetia, callback));
		} else {
			// not consumed, so the purchase is reported right away
			String order_id = purchase.getOrderId();
			String campaign_id = purchase.getDeveloperPayload();
			String sku = purchase.getSku();
	
			Galdetia.galdetia.coinpackPurchased(sku, campaign_id, "GOOG", order_id);
	
			if (callback != null)
				callback.onComplete(0, "{\"error_code\": 0 ,\"error_msg\":\"OK\"}", "{}");
		}
	}
}
