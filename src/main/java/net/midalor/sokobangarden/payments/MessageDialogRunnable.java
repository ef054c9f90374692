/*
 * Builds and shows a one-button alert with the given message on the activity it was created with;
 * showMessageOnUiThread posts it to the UI thread.
 */
package net.midalor.sokobangarden.payments;

import android.app.Activity;
import android.app.AlertDialog;

class MessageDialogRunnable implements Runnable {
	private final Activity context;
	private final String message;
	final GooglePayments payments;

	MessageDialogRunnable(GooglePayments payments, Activity activity, String message) {
		this.payments = payments;
		this.context = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder bld = new AlertDialog.Builder(context);
	    bld.setMessage(this.message);
	    // The OK button has no listener, so pressing it just closes the dialog.
	    bld.setNeutralButton("OK", null);
	    bld.create().show();
		
	}

}
