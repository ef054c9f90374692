package com.galdetia.sdk;

public class Galdetia$CoinsAmountResponse {
	public int error_code = 0;
	public String result = "";
	public String message = "";
	final transient Galdetia outer;
	
	public Galdetia$CoinsAmountResponse(Galdetia outer) {
		super();
		this.outer = outer;
	}

	public String total_coins = "0";
	public String total_coins_B = "0";
}
