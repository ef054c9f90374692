package net.midalor.sokobangarden.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Only onAdLoaded() changes state here, by setting interstitialLoaded. onAdOpened() just defers
 * to the base class.
 */
class InterstitialLoadListener extends AdListener {

  final AdController adController;

  InterstitialLoadListener(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    adController.interstitialLoaded = true;
  }

  @Override
  public void onAdOpened() {
    super.onAdOpened();
  }
}
