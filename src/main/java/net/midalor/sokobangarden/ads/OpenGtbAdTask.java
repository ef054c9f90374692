/*
 * Runnable that starts a view intent for the store's details page of PROMOTED_GAME_ID from the
 * given activity.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Posted by handleCommand("OpenGtbAd"), the world-select slot that advertises another game of the
 * studio: it opens that game's page in the store.
 */
class OpenGtbAdTask implements Runnable {

  /** Store id of the advertised game. */
  static final String PROMOTED_GAME_ID = "YOUR_PROMOTED_GAME_ID";

  private final Activity activity;
  final PlatformBridge platformBridge;

  OpenGtbAdTask(PlatformBridge platformBridge, Activity activity) {
    this.platformBridge = platformBridge;
    this.activity = activity;
  }

  @Override
  public void run() {
    // The market scheme hands the link to the installed store app; the id is appended as it
    // stands, without encoding.
    activity.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=" + PROMOTED_GAME_ID)));
  }
}
