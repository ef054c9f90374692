/*
 * Sets RelativeLayout parameters on a view when applyLayout posts this task to the UI thread. The
 * rules only take effect inside a RelativeLayout parent.
 */
package net.midalor.sokobangarden.ads;

import android.view.View;
import android.widget.RelativeLayout;

class LayoutUpdateTask implements Runnable {

  private final View view;
  private final RelativeLayout.LayoutParams layoutParams;
  final AdController adController;

  LayoutUpdateTask(AdController adController, View view,
      RelativeLayout.LayoutParams layoutParams) {
    this.adController = adController;
    this.view = view;
    this.layoutParams = layoutParams;
  }

  @Override
  public void run() {
    view.setLayoutParams(layoutParams);
  }
}
