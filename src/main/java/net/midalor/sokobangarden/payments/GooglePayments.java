/*
 * Implements PaymentSystem on top of IabHelper. init builds the helper and its listeners, and
 * setup continues in SetupFinishedListener, which queries the inventory so InventoryQueryListener
 * can restore earlier purchases. Each buy method first checks InAppItems, then posts a
 * PurchaseLauncher to the UI thread. PurchaseFinishedListener then either grants the item or, for
 * solution packs, consumes it so that ConsumeFinishedListener can grant coins. The helper, the
 * listeners and the progress-dialog state live here and are shared by those classes, and the
 * activity forwards its results through handleActivityResult.
 */
package net.midalor.sokobangarden.payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.Purchase;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.sokobangarden.stats.InAppItems;

import net.midalor.sokobangarden.R;
import net.midalor.sokobangarden.SokobanGardenAndroidStarter;

public class GooglePayments implements PaymentSystem {

	// Debug tag, for logging
	static final String TAG = "InAppPayments";

	// Does the user have Ad Free
	public static final String ITEM_AD_FREE = "remove_ads";
	// Is the user donating from the store
	public static final String ITEM_DONATE = "donate_item";
	// Does the user have all the levels unlocked
	public static final String ITEM_UNLOCK_ALL_LVLS = "unlock_all_lvls";

	// Request code for the purchase flow
	static final int RC_REQUEST = 1030331;

	// Tracts the progress dialog status
	private boolean isProgressDialogVisible = false;

	// The helper object
	IabHelper mHelper;

	// GooglePayments listeners
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	/**
	 * Created by setProgressVisible(true) and dismissed by setProgressVisible(false).
	 */
	ProgressDialog currentDialog;
	/**
	 * SKUs of the consumable solution packs. ConsumeFinishedListener and InventoryQueryListener
	 * repeat these strings literally, so a rename must change them as well.
	 */
	private static final String ITEM_SOLUTIONS_SMALLEST = "tiny_solution_managed";
	private static final String ITEM_SOLUTIONS_SMALL = "minor_solution_managed";
	private static final String ITEM_SOLUTIONS_NORMAL = "medium_solution_managed";
	private static final String ITEM_SOLUTIONS_BIG = "great_solution_managed";

	@Override
	public void init(Activity activity) {
		// This only starts setup; the inventory query follows asynchronously from
		// SetupFinishedListener.
		setupBilling(activity);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy(Activity activity) {
		if (mHelper != null) {
			mHelper.dispose();
		}
		// After this, mHelper must be rebuilt by init before any purchase or activity result uses
		// it again.
		mHelper = null;
	}

	/**
	 * Returns what IabHelper reports: true when it took the result, false so the activity handles
	 * the result some other way.
	 */
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void buyUnlockAll() {
		// Owned non-consumables only show the already-purchased message; nothing is sent to
		// billing.
		if(isPurchased(ITEM_UNLOCK_ALL_LVLS)){
			notifyAlreadyPurchased();
		} else {
			launchPurchase(ITEM_UNLOCK_ALL_LVLS);
		}
	}

	/**
	 * Informs the user that an item has already been purchased
	 */
	private void notifyAlreadyPurchased() {
		Activity currentActivity = SokobanGardenAndroidStarter.getCurrentActivity();
		String message = currentActivity.getString(R.string.item_already_purchased);
		
		showMessageOnUiThread(message);
	}

	/**
	 * Checks if the informed item has already been purchased
	 */
	private boolean isPurchased(String item) {
		// Only the three non-consumable SKUs are looked up in InAppItems. Any other item,
		// including the solution packs, returns false.
		if(item.equals(ITEM_AD_FREE)){
			return InAppItems.isAdFree();
		} else if(item.equals(ITEM_UNLOCK_ALL_LVLS)){
			return InAppItems.isAllLevelsUnlocked();
		} else if(item.equals(ITEM_DONATE)) {
			return InAppItems.isDonated();
		}
		
		return false;
	}

	@Override
	public void buyDonate() {
		if(isPurchased(ITEM_DONATE)){
			notifyAlreadyPurchased();
		} else {
			launchPurchase(ITEM_DONATE);
		}
	}

	@Override
	public void buyRemoveAds() {
		if(isPurchased(ITEM_AD_FREE)){
			notifyAlreadyPurchased();
		} else {
			launchPurchase(ITEM_AD_FREE);
		}
	}
	

	/**
	 * The flag stops dialogs from stacking: show, show, hide creates one dialog and dismisses it
	 * once. A hide with no dialog showing only clears the flag.
	 */
	void setProgressVisible(boolean isVisible) {

		Activity currentActivity = SokobanGardenAndroidStarter.getCurrentActivity();
		if (isVisible) {
			if (!isProgressDialogVisible) {
				currentDialog = ProgressDialog.show(currentActivity, "",
						"Processing");

			}
		} else {

			if (isProgressDialogVisible && currentDialog != null) {
				currentDialog.dismiss();
			}
		}

		isProgressDialogVisible = isVisible;

	}

	/**
	 * Launches a new purchase
	 * @param item the item to be purchased
	 */
	private void launchPurchase(String item) {
		
		Activity currentContext = SokobanGardenAndroidStarter.getCurrentActivity();
		// The activity is captured now and passed along, and the flow starts on the UI thread
		// inside PurchaseLauncher.
		currentContext.runOnUiThread(new PurchaseLauncher(this, currentContext, item));
	}

	/**
	 * Checks whether the purchase is one of the consumable solution items
	 */
	boolean isSolutionPurchase(Purchase purchase) {

		// Compares the SKU against the four solution constants; any other SKU, such as remove_ads,
		// yields false.
		if (purchase.getSku().equals(ITEM_SOLUTIONS_SMALLEST)) {
			return true;
		} else if (purchase.getSku().equals(ITEM_SOLUTIONS_SMALL)) {
			return true;
		} else if (purchase.getSku().equals(ITEM_SOLUTIONS_NORMAL)) {
			return true;
		} else if (purchase.getSku().equals(ITEM_SOLUTIONS_BIG)) {
			return true;
		}

		return false;
	}

	/**
	 * Creates a new Inventory Query Listener
	 * 
	 * @param helper
	 *            the helper used to consume purchases
	 */
	private IabHelper.QueryInventoryFinishedListener createInventoryListener(IabHelper helper) {
		return new InventoryQueryListener(this, helper);
	}

	/**
	 * Sets up the In App Billing service
	 */
	private void setupBilling(Activity currentActivity) {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// The listeners are created before startSetup, so SetupFinishedListener can pass
		// mGotInventoryListener to the query once setup succeeds.
		mHelper = new IabHelper(
				currentActivity, base64EncodedPublicKey);

		mPurchaseFinishedListener = createPurchaseFinishedListener();
		mGotInventoryListener = createInventoryListener(mHelper);

		mHelper.startSetup(new SetupFinishedListener(this));
	}

	/**
	 * Creates a listener for the consume request
	 */
	 IabHelper.OnConsumeFinishedListener createConsumeFinishedListener() {
		// A new listener is created for each consume, and each one reports back to this object to
		// grant coins and dismiss the progress dialog.
		return new ConsumeFinishedListener(this);
		
	}

	private IabHelper.OnIabPurchaseFinishedListener createPurchaseFinishedListener() {
		return new PurchaseFinishedListener(this);
	}

	

	/**
	 * Grants the donation option to the user
	 */
	void grantDonation() {
		// A donation calls ensureCoins with 500 and also grants ad removal and unlock-all.
		// removeAds therefore runs twice, once directly and once inside grantUnlockAll.
		InAppItems.recordDonation();
		InAppItems.ensureCoins(500);
		removeAds();
		this.grantUnlockAll();
	}

	/**
	 * Removes the ads and refreshes the ad service
	 */
	void removeAds() {
		InAppItems.removeAds();
		refreshAdService();
	}

	private void refreshAdService() {
		// Exceptions from the ad service lookup or refresh are printed and swallowed, so the
		// InAppItems change made just before always stays.
		try {
			ServiceLocator.getInstance().getAdService().refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the purchase as the unlock all option 
	 */
	void grantUnlockAll() {
		InAppItems.unlockAllLevels();
		removeAds();
	}

	/**
	 * Grants the tiny solution as purchased 
	 */
	void grantTinySolution() {
		// Like every other grant here, each solution pack also removes ads.
		InAppItems.grantTenCoins();
		removeAds();
	}

	/**
	 * Grants the minor solution as purchased 
	 */
	void grantMinorSolution() {
		InAppItems.grantThirtyCoins();
		removeAds();
	}

	/**
	 * Grants the medium solution as purchased 
	 */
	void grantMediumSolution() {
		InAppItems.grantFiftyCoins();
		removeAds();
	}

	/**
	 * Grants the great solution as purchased 
	 */
	void grantGreatSolution() {
		InAppItems.grantEightyCoins();
		removeAds();
	}
	
	@Override
	public void buyTinySolution() {
		// isPurchased is always false for solution SKUs, so this always launches a purchase.
		if(isPurchased(ITEM_SOLUTIONS_SMALLEST)){
			notifyAlreadyPurchased();
		} else {
			launchPurchase(ITEM_SOLUTIONS_SMALLEST);
		}
		
	}

	@Override
	public void buyMinorSolution() {
		if(isPurchased(ITEM_SOLUTIONS_SMALL)){
			notifyAlreadyPurchased();
		} else {
			launchPurchase(ITEM_SOLUTIONS_SMALL);
		}
		
	}

	@Override
	public void buyMediumSolution() {
		if(isPurchased(ITEM_SOLUTIONS_NORMAL)){
			notifyAlreadyPurchased();
		} else {
			launchPurchase(ITEM_SOLUTIONS_NORMAL);
		}
		
	}

	@Override
	public void buyGreatSolution() {
		if(isPurchased(ITEM_SOLUTIONS_BIG)){
			notifyAlreadyPurchased();
		} else {
			launchPurchase(ITEM_SOLUTIONS_BIG);
		}
		
	}
	
	void logError(String error) {
		// The same text is logged at error level and shown to the user in a dialog.
		Log.e(TAG, "**** InAppPayment Error: " + error);
		showDialog("Error: " + error);
	}
	
	void showDialog(String message){
		// Without a current activity, no dialog is shown; otherwise it is built on the calling
		// thread.
		if ( SokobanGardenAndroidStarter.getCurrentActivity() == null) return; 
		AlertDialog.Builder bld = new AlertDialog.Builder(SokobanGardenAndroidStarter.getCurrentActivity());
	    bld.setMessage(message);
	    bld.setNeutralButton("OK", null);
	    bld.create().show();
	}

	void showMessageOnUiThread(String message){
		Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
		// Unlike showDialog, this posts the dialog to the activity's UI thread.
		activity.runOnUiThread(new MessageDialogRunnable(this, activity, message));
	}
}
