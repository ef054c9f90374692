/*
 * Supplies the game's platform operations on Android. UI work (the review event, the rate dialog
 * and the two known commands) is posted to the current activity's UI thread as a task holding this
 * bridge and that activity. Purchase calls and onStop pass straight to the PaymentSystem given to
 * the constructor, and getGameServices returns the CloudSaveManager given there. Screen size,
 * store presence and version name are read from the current activity on each call, with nothing
 * cached.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.services.PlatformOperations;
import com.telleria.Kiwano3dFramework.services.ScreenSize;
import com.telleria.Kiwano3dFramework.services.platform.GameServices;

import java.util.Iterator;
import java.util.List;

import net.midalor.cloudsave.CloudSaveManager;
import net.midalor.sokobangarden.SokobanGardenAndroidStarter;
import net.midalor.sokobangarden.payments.PaymentSystem;

public class PlatformBridge implements PlatformOperations {
  /**
   * Starts false until setNeedsRefresh is called.
   */
  private boolean needsRefresh = false;
  private PaymentSystem paymentSystem;
  CloudSaveManager gameServices;

  public PlatformBridge(PaymentSystem paymentSystem, CloudSaveManager gameServices) {
    super();
    this.paymentSystem = paymentSystem;
    this.gameServices = gameServices;
  }

  private boolean isSmallScreen() {
    // Each size check masks screenLayout to its size bits and compares them with one constant, so
    // at most one of the four checks is true.
    return (SokobanGardenAndroidStarter.getCurrentActivity().getResources()
        .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
  }

  private boolean isNormalScreen() {
    return (SokobanGardenAndroidStarter.getCurrentActivity().getResources()
        .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
  }

  private boolean isLargeScreenDevice() {
    return (SokobanGardenAndroidStarter.getCurrentActivity().getResources()
        .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  private boolean isXLargeScreen() {
    return (SokobanGardenAndroidStarter.getCurrentActivity().getResources()
        .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
  }

  @Override
  public GameServices getGameServices() {
    return gameServices;
  }

  @Override
  public void onReviewRelevantEvent(int reviewRelevantEvent) {
    final Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
    // The event code is not passed on, and every call posts a new ReviewEventTask.
    activity.runOnUiThread(new ReviewEventTask(this, activity));
  }

  @Override
  public void openUrl(final String url) {
    Activity context = SokobanGardenAndroidStarter.getCurrentActivity();
    // With no current activity, the URL is dropped without any error.
    if (context != null) {
      Intent browserIntent = new Intent("android.intent.action.VIEW",
          Uri.parse(url));
      browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
      // which is not caught here.
      context.startActivity(browserIntent);
    }
  }

  @Override
  public void setNeedsRefresh(boolean needsRefresh) {
    // Only stored for needsRefresh. Nothing else here reacts to it.
    this.needsRefresh = needsRefresh;

  }

  @Override
  public ScreenSize getScreenSize() {
    // Example: size bits equal to LARGE fail the small and normal checks and return LARGE. An
    // undefined size matches none of them and falls back to NORMAL.
    if (isSmallScreen()) {
      return ScreenSize.SMALL;
    } else if (isNormalScreen()) {
      return ScreenSize.NORMAL;
    } else if (isLargeScreenDevice()) {
      return ScreenSize.LARGE;
    } else if (isXLargeScreen()) {
      return ScreenSize.XLARGE;
    } else {
      return ScreenSize.NORMAL;
    }
  }

  @Override
  public void handleCommand(String command) {
    // Commands must match exactly, and unknown ones are ignored. A null command throws
    // NullPointerException.
    if (command.equals("OpenGtbAd")) {
      final Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      // Each known command posts its own task built from this bridge and the current activity.
      activity.runOnUiThread(new OpenGtbAdTask(this, activity));
    }
    if (command.equals("logout")) {
      final Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      activity.runOnUiThread(new LogoutToastTask(this, activity));
    }
  }

  @Override
  public void initialize() {

  }

  @Override
  public void showRateDialog() {

    final Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
    // Posted on every call. RateDialogTask decides whether the dialog is actually shown.
    activity.runOnUiThread(new RateDialogTask(this, activity));

  }

  // true when a Google Play store app is installed
  boolean hasMarketInstalled() {
    boolean result = false;
    Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
    // GET_UNINSTALLED_PACKAGES also lists apps that were removed with their data kept, so such a
    // store app still counts.
    List<PackageInfo> packageList = activity.getApplication()
        .getPackageManager()
        .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
    Iterator<PackageInfo> iterator = packageList.iterator();

    while (iterator.hasNext()) {
      PackageInfo packageInfo = iterator.next();

      // The scan ends at the first matching package name, and an empty list returns false.
      if (packageInfo.packageName.equals("com.google.market")
          || packageInfo.packageName.equals("com.android.vending")) {
        result = true;
        break;
      }

    }

    return result;
  }

  @Override
  public String getVersionName() {
    String result = "?";
    try {

      // A null current activity or a missing package both throw inside the try and end up in the
      // catch.
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      String packageName = activity.getPackageName();
      PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
          packageName, 0);
      result = packageInfo.versionName;

    } catch (Exception e) {
      // version stays "?" when it cannot be read
    }
    // The result is logged on every call, whether it was read or is still "?".
    Logger.log(this, result);
    return result;
  }

  @Override
  public void buyDonate() {
    // Each buy method passes straight through to the PaymentSystem, with no checks here.
    paymentSystem.buyDonate();

  }

  @Override
  public void buyRemoveAds() {
    paymentSystem.buyRemoveAds();

  }

  @Override
  public void buyUnlockAll() {
    paymentSystem.buyUnlockAll();

  }

  @Override
  public void buyTinySolution() {
    paymentSystem.buyTinySolution();
  }

  @Override
  public void buyMinorSolution() {
    paymentSystem.buyMinorSolution();

  }

  @Override
  public void buyMediumSolution() {
    paymentSystem.buyMediumSolution();
  }

  @Override
  public void buyGreatSolution() {
    paymentSystem.buyGreatSolution();

  }

  @Override
  public boolean needsRefresh() {
    return needsRefresh;
  }

  @Override
  public void onStop() {
    // Only the payment system is told about the stop.
    paymentSystem.onStop();

  }

  @Override
  public void dispose() {

  }
}
