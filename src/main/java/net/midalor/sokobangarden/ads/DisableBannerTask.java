/*
 * Posted by hideBanner to run on the UI thread. It passes false to the banner wrapper's showAd.
 */
package net.midalor.sokobangarden.ads;

class DisableBannerTask implements Runnable {

  final AdController adController;

  DisableBannerTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.bannerController.showAd(false);
  }
}
