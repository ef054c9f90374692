/*
 * Posted by stopBanner to run on the UI thread. It calls pause on the banner wrapper.
 */
package net.midalor.sokobangarden.ads;

class StopBannerTask implements Runnable {

  final AdController adController;

  StopBannerTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.bannerController.pause();
  }
}
