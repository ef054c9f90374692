/*
 * Stand-in for the in-app billing helper's OnConsumeFinishedListener (a top-level type under the nested
 * name, as the SDK imports it): told of the end of a consumption.
 */
package com.galdetia.billing;

public interface IabHelper$OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, IabResult result);
}
