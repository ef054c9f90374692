/*
 * Shows the fixed logout message as a long toast on the UI thread. PlatformBridge.handleCommand
 * posts it for the "logout" command, and the task does not itself log anything out.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;
import android.widget.Toast;

class LogoutToastTask implements Runnable {

  private final Activity activity;
  final PlatformBridge platformBridge;

  LogoutToastTask(PlatformBridge platformBridge, Activity activity) {
    this.platformBridge = platformBridge;
    this.activity = activity;
  }

  @Override
  public void run() {
    Toast.makeText(activity, "Logging out from Google Games", Toast.LENGTH_LONG).show();
  }
}
