package net.midalor.sokobangarden.payments;

import android.app.Activity;
import android.content.Intent;

/**
 * Interface that defines which methods are necessary for the payment
 * system of a game
 */
public interface PaymentSystem {

	/**
	 * Initializes the payment system
	 * 
	 * @param activity
	 *            the main activity used in this system
	 */
	public abstract void init(Activity activity);

	/**
	 * Hook for the activity's onStart
	 * 
	 * @param activity
	 *            the activity from which this was called
	 */
	public abstract void onStart(Activity activity);

	/**
	 * Hook for the activity's onResume
	 * 
	 * @param activity
	 *            the activity from which this was called
	 */
	public abstract void onResume(Activity activity);

	/**
	 * Hook for the activity's onPause
	 * 
	 * @param activity
	 *            the activity from which this was called
	 */
	public abstract void onPause(Activity activity);

	/**
	 * Hook for stopping the payment system
	 */
	public abstract void onStop();

	/**
	 * Hook for the activity's onDestroy
	 * 
	 * @param activity
	 *            the activity from which this was called
	 */
	public abstract void onDestroy(Activity activity);

	/**
	 * Call this from the Activity when receiving on activity result
	 * 
	 * @param requestCode
	 *            the request code
	 * @param resultCode
	 *            the result code
	 * @param data
	 *            the intent
	 * @return true if the result was handled by the payment system
	 */
	public abstract boolean handleActivityResult(int requestCode,
			int resultCode, Intent data);

	/**
	 * Request the unlock all levels items
	 */
	public abstract void buyUnlockAll();

	/**
	 * Request the donate item
	 */
	public abstract void buyDonate();

	/**
	 * Request the remove ads item
	 */
	public abstract void buyRemoveAds();

	/**
	 * Request a tiny solution unlock item
	 */
	public abstract void buyTinySolution();

	/**
	 * Request a minor solution unlock item
	 */
	public abstract void buyMinorSolution();

	/**
	 * Request a medium solution unlock item
	 */
	public abstract void buyMediumSolution();

	/**
	 * Request a great solution unlock item
	 */
	public abstract void buyGreatSolution();

}
