/*
 * Stand-in for the in-app billing helper's QueryInventoryFinishedListener (a top-level type under the nested
 * name, as the SDK imports it): told of the end of an inventory query.
 */
package com.galdetia.billing;

public interface IabHelper$QueryInventoryFinishedListener {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
