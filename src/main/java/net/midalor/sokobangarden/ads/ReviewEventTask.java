/*
 * Runnable that builds a RateDialogTask with the same bridge and activity and runs it at once on
 * the current thread, so any once-only rule is kept by RateDialogTask.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;

/**
 * Posted by onReviewRelevantEvent. A moment worth a review asks the player to rate the game,
 * through the same once-only rate dialog as showRateDialog.
 */
class ReviewEventTask implements Runnable {

  private final Activity activity;
  final PlatformBridge platformBridge;

  ReviewEventTask(PlatformBridge platformBridge, Activity activity) {
    this.platformBridge = platformBridge;
    this.activity = activity;
  }

  @Override
  public void run() {
    new RateDialogTask(platformBridge, activity).run();
  }
}
