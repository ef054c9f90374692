package com.galdetia.sdk;

import com.galdetia.billing.IabHelper;

public interface Galdetia$IabSetupCallback {
	void onComplete(IabHelper helper, String status);
}
