/*
 * Item list reply. items holds what the app offers and purchases holds what the user owns;
 * getAmountOfItem looks up owned amounts by internal_id.
 */
package com.galdetia.sdk;

public class GetAppItemsResponse {
	public int error_code = 0;
	public String error_msg = "";
	public String result = "";
	public String message = "";
	final transient Galdetia galdetia;
	
	public GetAppItemsResponse(Galdetia galdetia) {
		super();
		this.galdetia = galdetia;
	}

	public GetAppItemsResponseItem items[];
	public GetAppItemsResponsePurchasedItem purchases[];
	
	/**
	 * Returns the amount of the first purchase whose internal_id matches, and 0 when none does.
	 * purchases must not be null.
	 */
	public int getAmountOfItem(String iid) {
		for (GetAppItemsResponsePurchasedItem item : purchases) {
			if (item.internal_id.equals(iid))
				return item.amount;
		}
		
		return 0;
	}
}
