package com.galdetia.sdk;

public interface Galdetia$GaldetiaCallback {
	void onComplete(int error_code, String json_string, String data);
}
