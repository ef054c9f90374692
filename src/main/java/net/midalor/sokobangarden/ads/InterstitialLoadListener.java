package net.midalor.sokobangarden.ads;

/**
 * Only a() changes state here, by setting interstitialLoaded. c() just defers to the base class.
 */
class InterstitialLoadListener extends com.google.android.gms.ads.a_2 {

  final AdController adController;

  InterstitialLoadListener(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void a() {
    super.a();
    adController.interstitialLoaded = true;
  }

  @Override
  public void c() {
    super.c();
  }
}
