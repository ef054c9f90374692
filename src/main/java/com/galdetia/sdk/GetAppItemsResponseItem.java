/*
 * One item the app offers. Fields keep the server's text or numbers and fall back to the defaults
 * below when the reply omits them. toString gives a one-line summary for logs.
 */
package com.galdetia.sdk;

public class GetAppItemsResponseItem {
		public String iid = "";
		public String internal_id = "";
		public String name = "";
		public String state = "";
		public String rprice = "";
		public String price = "";
		public String usd_value = "0";
		public int in_B_currency = 0;
		public String cid = "";
		public String v_from = "";
		public String v_to = "";
		public String pname = "";
		public int max_amount = 0;
		public String params = "";
		public int type = 0;
		final transient Galdetia galdetia;
		
		public GetAppItemsResponseItem(Galdetia galdetia) {
			super();
			this.galdetia = galdetia;
		}

		public String toString() {
			// In the summary, mp is max_amount.
			String o = name + " [iid:" + iid+ ", price: " + price+ ", state: " + state+ ", cid: " + cid + ", mp: " +
					max_amount + "]";
			return o;
		}
}
