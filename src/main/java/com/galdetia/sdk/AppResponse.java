/*
 * Server reply for app calls. galdetia is transient, so it is left out when the object is
 * serialised.
 */
package com.galdetia.sdk;

class AppResponse {
	public String result;
	public String message;
	public String device_id;
	public int error_code;
	public int sessid = 0;
	public int duration = 0;
	final transient Galdetia galdetia;
	
	AppResponse(Galdetia galdetia) {
		super();
		this.galdetia = galdetia;
	}
}
