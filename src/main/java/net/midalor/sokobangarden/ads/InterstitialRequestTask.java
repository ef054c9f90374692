package net.midalor.sokobangarden.ads;

import com.google.android.gms.ads.d_2;

class InterstitialRequestTask implements Runnable {

  final AdController adController;

  InterstitialRequestTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    // Sends a plain request with no .b() calls, unlike initInterstitial's, and only when a() is
    // false.
    if (!adController.interstitialAd.a()) {
      adController.interstitialAd.a(new d_2().a());
    }
  }
}
