/*
 * Receives banner load and open callbacks for one AdView and writes the results back into
 * AdController. A load outcome updates bannerLoaded, and opening the ad counts as a click.
 */
package net.midalor.sokobangarden.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {

  final AdController adController;
  private final AdView bannerView;

  BannerAdListener(AdController adController,
      AdView bannerView) {
    this.adController = adController;
    this.bannerView = bannerView;
  }

  @Override
  public void onAdLoaded() {

    // Passes false to showAd again after each load while the controller's bannerHidden flag is
    // set.
    if (adController.bannerHidden) {
      adController.bannerController.showAd(false);
    }

    // Only the view the controller currently holds may mark the banner as loaded.
    if (bannerView == adController.bannerView) {
      synchronized (this) {
        adController.bannerLoaded = true;
      }
    }
    super.onAdLoaded();

  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    synchronized (this) {
      adController.bannerLoaded = false;
    }
    super.onAdFailedToLoad(errorCode);
  }

  @Override
  public void onAdOpened() {
    adController.bannerController.hide();
    adController.trackAdClick("SmallAdClicked");
    super.onAdOpened();
  }
}
