/*
 * Posted by showBanner to run on the UI thread. It passes true to the banner wrapper's showAd.
 */
package net.midalor.sokobangarden.ads;

class EnableBannerTask implements Runnable {

  final AdController adController;

  EnableBannerTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.bannerController.showAd(true);
  }
}
