/*
 * Calls galdetia.updateLastLoginTime off the UI thread. Any exception leaves the response null,
 * and onPostExecute does nothing with the result, so the caller gets no report back.
 */
package com.galdetia.sdk;

import android.os.AsyncTask;

class UpdateLastLoginTimeTask extends AsyncTask<Void, AppResponse, AppResponse> {
	private Integer show_toast = 1;
	final Galdetia galdetia;
	
	UpdateLastLoginTimeTask(Galdetia galdetia) {
		super();
		this.galdetia = galdetia;
	}

	protected AppResponse doInBackground(Void... params) {
		AppResponse response = null;
		try {
			response = galdetia.updateLastLoginTime();
		} catch (Exception e) {
		}
		return response;
	}

	@Override
	protected void onPostExecute(AppResponse response) {
	}
}
