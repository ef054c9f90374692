/*
 * Wraps one TaskParams so its work runs on a background thread and its report on the UI thread.
 */
package com.galdetia.sdk;

import android.os.AsyncTask;

/**
 * Runs a task's execute() off the UI thread, then reports on the UI thread: onException with
 * whatever execute() threw, otherwise onCompleted.
 */
class ExecuteTask extends AsyncTask<Void, Void, Exception> {
	private final TaskParams params;

	ExecuteTask(TaskParams params) {
		this.params = params;
	}

	/**
	 * Only Exception is caught, so an Error thrown by execute() never reaches onException.
	 */
	protected Exception doInBackground(Void... unused) {
		try {
			params.execute();
		} catch (Exception e) {
			return e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Exception e) {
		if (e != null)
			params.onException(e);
		else
			params.onCompleted();
	}
}
