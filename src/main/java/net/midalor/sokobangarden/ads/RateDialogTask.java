/*
 * Shows the activity's managed dialog with id 10 at most once, and only when hasMarketInstalled
 * finds a store app. It records that the dialog was shown in the "sokoconf" preferences.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;
import android.content.SharedPreferences;

class RateDialogTask implements Runnable {

  private final Activity activity;
  final PlatformBridge platformBridge;

  RateDialogTask(PlatformBridge platformBridge,
      Activity activity) {
    this.platformBridge = platformBridge;
    this.activity = activity;
  }

  @Override
  public void run() {
    SharedPreferences settings = activity
        .getSharedPreferences("sokoconf", 0);

    boolean hasMarket = platformBridge.hasMarketInstalled();
    // the rate dialog is shown only once
    if (!settings.getBoolean("ratWinShowed", false)
        && hasMarket) {

      activity.showDialog(10);
      // The flag is written only after the dialog is shown. Without a store app nothing is
      // written, so the check runs again on later calls.
      SharedPreferences.Editor editor = settings.edit();
      editor.putBoolean("ratWinShowed", true);
      editor.commit();
    }
  }
}
