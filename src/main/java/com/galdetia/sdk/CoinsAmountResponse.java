/*
 * Coin balance reply. Both totals are strings that default to "0", and galdetia is transient, so
 * it is not serialised.
 */
package com.galdetia.sdk;

public class CoinsAmountResponse {
	public int error_code = 0;
	public String result = "";
	public String message = "";
	final transient Galdetia galdetia;
	
	public CoinsAmountResponse(Galdetia galdetia) {
		super();
		this.galdetia = galdetia;
	}

	public String total_coins = "0";
	public String total_coins_B = "0";
}
