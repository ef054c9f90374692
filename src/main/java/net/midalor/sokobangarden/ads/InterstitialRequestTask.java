package net.midalor.sokobangarden.ads;

import com.google.android.gms.ads.AdRequest;

class InterstitialRequestTask implements Runnable {

  final AdController adController;

  InterstitialRequestTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    // Sends a plain request with no test devices, unlike initInterstitial's, and only when
    // isLoaded() is false.
    if (!adController.interstitialAd.isLoaded()) {
      adController.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
  }
}
