package com.galdetia.sdk;

import android.os.AsyncTask;

class Galdetia$UpdateLastLoginTime extends AsyncTask<Void, Galdetia$AppResponse, Galdetia$AppResponse> {
	private Integer show_toast = 1;
	final Galdetia outer;
	
	Galdetia$UpdateLastLoginTime(Galdetia outer) {
		super();
		this.outer = outer;
	}

	protected Galdetia$AppResponse doInBackground(Void... params) {
		Galdetia$AppResponse response = null;
		try {
			response = outer.updateLastLoginTime();
		} catch (Exception e) {
		}
		return response;
	}

	@Override
	protected void onPostExecute(Galdetia$AppResponse respose) {
	}
}
