/*
 * Finishes a store purchase once the billing helper has consumed it. On success it reports the
 * sku, payload and order id through coinpackPurchased and answers the callback with code 0. On
 * failure it only complains and never calls the callback.
 */
package com.galdetia.sdk;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Purchase;
import com.galdetia.sdk.Galdetia.GaldetiaCallback;

// Callback for when consumption is complete
public class CoinpackConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	/**
	 * May be null; every use checks it first.
	 */
	public GaldetiaCallback callback = null;
	final Galdetia galdetia;
	
	public CoinpackConsumeFinishedListener(Galdetia galdetia, GaldetiaCallback callback) {
		super();
		this.galdetia = galdetia;
		this.callback = callback;
	}

	public void onConsumeFinished(Purchase purchase, IabResult result) {
		GaldetiaLog.d(Galdetia.LOGTAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

	    if (result.isSuccess()) {
	        // successfully consumed, so the purchase is reported
	        GaldetiaLog.d(Galdetia.LOGTAG, "Consumption successful. Provisioning.");
			String order_id = purchase.getOrderId();
			// The developer payload is passed on as the campaign id.
			String campaign_id = purchase.getDeveloperPayload();
			String sku = purchase.getSku();

			// Reports through the static Galdetia.galdetia rather than the galdetia field passed
			// to the constructor.
			Galdetia.galdetia.coinpackPurchased(sku, campaign_id, "GOOG", order_id);

			if (callback != null)
				callback.onComplete(0, "{\"error_code\": 0 ,\"error_msg\":\"OK\"}", "{}");
	    }
	    else {
	        // The callback is not answered on this path.
	        galdetia.complain("Error while consuming: " + result);
	    }
	    GaldetiaLog.d(Galdetia.LOGTAG, "End consumption flow.");
	}
}
