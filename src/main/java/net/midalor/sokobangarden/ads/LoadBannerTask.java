/*
 * Posted by reloadBanner so that loadBanner and its banner request run on the UI thread.
 */
package net.midalor.sokobangarden.ads;

class LoadBannerTask implements Runnable {

  final AdController adController;

  LoadBannerTask(AdController adController) {
    this.adController = adController;
  }

  @Override
  public void run() {
    adController.loadBanner();
  }
}
