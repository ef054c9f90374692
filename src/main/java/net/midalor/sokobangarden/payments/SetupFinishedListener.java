package net.midalor.sokobangarden.payments;

import android.util.Log;

import com.a.a.a.a.n;
import com.a.a.a.a.p;

class SetupFinishedListener implements n {
	final GooglePayments payments;

	SetupFinishedListener(GooglePayments payments) {
		this.payments = payments;
	}

	@Override
	public void a(p result) {
		Log.d(GooglePayments.TAG, "Setup finished.");

		if (!result.b()) {
			// Oh noes, there was a problem.
			payments.logError("Problem setting up in-app billing: " + result);
			return;
		}

		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		Log.d(GooglePayments.TAG, "Setup successful. Querying inventory.");
		payments.mHelper.a(payments.mGotInventoryListener);

	}
}
