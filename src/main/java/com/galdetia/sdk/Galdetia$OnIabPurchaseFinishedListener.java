package com.galdetia.sdk;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Purchase;

public class Galdetia$OnIabPurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
	public Galdetia$GaldetiaCallback callback = null;
	public boolean consume = true;
	final Galdetia outer;
	
	public Galdetia$OnIabPurchaseFinishedListener(Galdetia outer, Galdetia$GaldetiaCallback callback, boolean just_purchase) {
		super();
		this.outer = outer;
		this.callback = callback;
		this.consume = just_purchase;
	}

	@Override
	public
	void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		GaldetiaLog.d(Galdetia.LOGTAG, "Purchase finished: " + result + ", purchase: " + purchase);

		if (result.isFailure()) {
			outer.complain("Error purchasing: " + result);
			if (callback != null)
				callback.onComplete(-1, result.getMessage(), "{}");
			return;
		}
		if (!(outer.verifyDeveloperPayload(purchase))) {
			outer.complain("Error purchasing. Authenticity verification failed.");
			if (callback != null)
				callback.onComplete(-2, "Error purchasing. Authenticity verification failed.", "{}");
			return;
		}

		GaldetiaLog.d(Galdetia.LOGTAG, "Purchase successful.");

		if (consume) {
			GaldetiaLog.d(Galdetia.LOGTAG, "Purchase is " + purchase.getSku() + ". Starting consumption.");
			Galdetia$OnConsumeFinishedListener mConsumeFinishedListener = new Galdetia$OnConsumeFinishedListener(outer, callback);
			outer.mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		} else {
			// not consumed, so the purchase is reported right away
			String order_id = purchase.getOrderId();
			String campaign_id = purchase.getDeveloperPayload();
			String payload = purchase.getSku();
	
			Galdetia.galdetia.coinpackPurchased(payload, campaign_id, "GOOG", order_id);
	
			if (callback != null)
				callback.onComplete(0, "{\"error_code\": 0 ,\"error_msg\":\"OK\"}", "{}");
		}
	}
}
