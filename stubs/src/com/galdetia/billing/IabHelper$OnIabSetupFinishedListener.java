/*
 * Stand-in for the in-app billing helper's OnIabSetupFinishedListener (a top-level type under the nested
 * name, as the SDK imports it): told of the end of setup.
 */
package com.galdetia.billing;

public interface IabHelper$OnIabSetupFinishedListener {
	void onIabSetupFinished(IabResult result);
}
