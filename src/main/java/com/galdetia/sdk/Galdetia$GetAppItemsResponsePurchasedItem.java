package com.galdetia.sdk;

public class Galdetia$GetAppItemsResponsePurchasedItem {
		public int iid;
		public int cid;
		public int aid;
		public String internal_id;
		public String name;
		public float price;
		public int amount;
		public int uid;
		public String purchase_date;
		final transient Galdetia outer;
		
		public Galdetia$GetAppItemsResponsePurchasedItem(Galdetia outer) {
			super();
			this.outer = outer;
		}

}
