package com.galdetia.sdk;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Purchase;

// Callback for when consumption is complete
public class Galdetia$OnConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	public Galdetia$GaldetiaCallback callback = null;
	final Galdetia outer;
	
	public Galdetia$OnConsumeFinishedListener(Galdetia outer, Galdetia$GaldetiaCallback callback) {
		super();
		this.outer = outer;
		this.callback = callback;
	}

	public void onConsumeFinished(Purchase purchase, IabResult result) {
		GaldetiaLog.d(Galdetia.LOGTAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

	    if (result.isSuccess()) {
	        // successfully consumed, so the purchase is reported
	        GaldetiaLog.d(Galdetia.LOGTAG, "Consumption successful. Provisioning.");
			String order_id = purchase.getOrderId();
			String campaign_id = purchase.getDeveloperPayload();
			String payload = purchase.getSku();

			Galdetia.galdetia.coinpackPurchased(payload, campaign_id, "GOOG", order_id);

			if (callback != null)
				callback.onComplete(0, "{\"error_code\": 0 ,\"error_msg\":\"OK\"}", "{}");
	    }
	    else {
	        outer.complain("Error while consuming: " + result);
	    }
	    GaldetiaLog.d(Galdetia.LOGTAG, "End consumption flow.");
	}
}
