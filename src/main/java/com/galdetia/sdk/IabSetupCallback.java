/*
 * Receives the billing helper and a status text when helper setup ends.
 */
package com.galdetia.sdk;

import com.galdetia.billing.IabHelper;

public interface IabSetupCallback {
	void onComplete(IabHelper helper, String status);
}
