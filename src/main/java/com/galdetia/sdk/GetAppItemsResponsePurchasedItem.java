/*
 * One purchase the user holds. GetAppItemsResponse.getAmountOfItem matches it by internal_id and
 * reads its amount.
 */
package com.galdetia.sdk;

public class GetAppItemsResponsePurchasedItem {
		public int iid;
		public int cid;
		public int aid;
		public String internal_id;
		public String name;
		public float price;
		public int amount;
		public int uid;
		public String purchase_date;
		final transient Galdetia galdetia;
		
		public GetAppItemsResponsePurchasedItem(Galdetia galdetia) {
			super();
			this.galdetia = galdetia;
		}

}
