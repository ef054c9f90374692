package net.midalor.sokobangarden.payments;

import com.a.a.a.a.k;
import com.a.a.a.a.p;
import com.a.a.a.a.r;

class ConsumeFinishedListener implements k {
	final GooglePayments payments;

	ConsumeFinishedListener(GooglePayments payments) {
		this.payments = payments;
	}

	@Override
	public void a(r purchase, p result) {

		if (result.b()) {
			if (purchase.b().equals("tiny_solution_managed")) {
				payments.grantTinySolution();
			} else if (purchase.b().equals("minor_solution_managed")) {
				payments.grantMinorSolution();
			} else if (purchase.b().equals("medium_solution_managed")) {
				payments.grantMediumSolution();
			} else if (purchase.b().equals("great_solution_managed")) {
				payments.grantGreatSolution();
			}

		}

		payments.setProgressVisible(false);

	}
}
