/*
 * Stand-in for the in-app billing helper's OnIabPurchaseFinishedListener (a top-level type under the nested
 * name, as the SDK imports it): told of the end of a purchase flow.
 */
package com.galdetia.billing;

public interface IabHelper$OnIabPurchaseFinishedListener {
	void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
