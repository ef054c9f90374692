package net.midalor.sokobangarden.ads;

/**
 * Runs on the UI thread. It is posted only after showInterstitial or refresh has checked that
 * bannerController is set.
 */
class DestroyBannerTask implements Runnable {

  final AdController adController;

  DestroyBannerTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.bannerController.forceHide();
  }
}
