package net.midalor.sokobangarden.ads;

/**
 * Built in createBanner and posted by showInterstitialAd. It needs interstitialAd, which only
 * initAds builds.
 */
class ShowInterstitialTask implements Runnable {

  final AdController adController;

  ShowInterstitialTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.interstitialAd.show();
  }
}
