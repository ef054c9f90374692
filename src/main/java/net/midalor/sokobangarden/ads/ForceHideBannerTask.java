/*
 * Runnable that tells the AdController's banner controller to hide by force; the field is read
 * when the task runs, not when it is built.
 */
package net.midalor.sokobangarden.ads;

/**
 * Runs on the UI thread. It is posted only after showInterstitial or refresh has checked that
 * bannerController is set.
 */
class ForceHideBannerTask implements Runnable {

  final AdController adController;

  ForceHideBannerTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.bannerController.forceHide();
  }
}
