package com.galdetia.sdk;

public class Galdetia$GetAppItemsResponse {
	public int error_code = 0;
	public String error_msg = "";
	public String result = "";
	public String message = "";
	final transient Galdetia outer;
	
	public Galdetia$GetAppItemsResponse(Galdetia outer) {
		super();
		this.outer = outer;
	}

	public Galdetia$GetAppItemsResponseItem items[];
	public Galdetia$GetAppItemsResponsePurchasedItem purchases[];
	
	public int getAmountOfItem(String iid) {
		for (Galdetia$GetAppItemsResponsePurchasedItem item : purchases) {
			if (item.internal_id.equals(iid))
				return item.amount;
		}
		
		return 0;
	}
}
