package net.midalor.sokobangarden.ads;

class BannerAdListener extends com.google.android.gms.ads.a_2 {

  final AdController adController;
  private final com.google.android.gms.ads.f bannerView;

  BannerAdListener(AdController adController,
      com.google.android.gms.ads.f bannerView) {
    this.adController = adController;
    this.bannerView = bannerView;
  }

  @Override
  public void a() {

    // An ad may arrive after hideBanner, so the hidden state is applied again here.
    if (adController.bannerHidden) {
      adController.bannerController.showAd(false);
    }

    // Only the current bannerView may set bannerLoaded, so a listener left on an older view cannot
    // mark it loaded.
    if (bannerView == adController.bannerView) {
      synchronized (this) {
        adController.bannerLoaded = true;
      }
    }
    super.a();

  }

  @Override
  public void a(int errorCode) {
    synchronized (this) {
      // Clearing bannerLoaded lets the next loadBanner send the request again.
      adController.bannerLoaded = false;
    }
    super.a(errorCode);
  }

  @Override
  public void c() {
    adController.bannerController.hide();
    adController.trackAdClick("SmallAdClicked");
    super.c();
  }
}
