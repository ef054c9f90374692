/*
 * Posted by startBanner to run on the UI thread. It calls resume on the banner wrapper.
 */
package net.midalor.sokobangarden.ads;

class StartBannerTask implements Runnable {

  final AdController adController;

  StartBannerTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.bannerController.resume();
  }
}
