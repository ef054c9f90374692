package com.galdetia.sdk;

class Galdetia$AppResponse {
	public String result;
	public String message;
	public String device_id;
	public int error_code;
	public int sessid = 0;
	public int duration = 0;
	final transient Galdetia outer;
	
	Galdetia$AppResponse(Galdetia outer) {
		super();
		this.outer = outer;
	}
}
