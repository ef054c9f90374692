/*
 * Drives one banner and one interstitial from Google Mobile Ads for the game's ad service. Game
 * calls such as layer changes, purchases and frame updates become small Runnable tasks posted to
 * the current activity's UI thread, and those tasks act back on this controller's package-visible
 * fields. createBanner must run before any banner work. It builds the view, the shared request,
 * the AdBanner wrapper and the reused tasks, and each banner method that checks bannerController
 * does nothing until then. initAds builds the interstitial separately. BannerAdListener sets
 * bannerLoaded, which loadBanner reads to decide whether to request again.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telleria.Kiwano3dFramework.services.AdService;
import com.telleria.Kiwano3dFramework.services.ScreenSize;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;
import com.telleria.sokobangarden.stats.InAppItems;

import java.util.HashMap;
import java.util.Map;

import net.midalor.sokobangarden.SokobanGardenAndroidStarter;

public class AdController implements AdService {

  /**
   * The current banner. It is package-visible so BannerAdListener can tell whether its own view is
   * still this one.
   */
  AdView bannerView;
  private AdView spareBannerView;
  /**
   * Built once in createBanner and reused by every later banner request in loadBanner.
   */
  private AdRequest adRequest;
  boolean interstitialLoaded = false;
  InterstitialAd interstitialAd;
  AdBanner bannerController;
  /**
   * Written by BannerAdListener when a load succeeds or fails. While it is true, loadBanner sends
   * no new banner request.
   */
  boolean bannerLoaded = false;
  private AdController self = this;
  /**
   * The three task fields stay null until createBanner builds them after bannerController, and
   * each post reuses the same instance.
   */
  private Runnable showBannerTask;
  private Runnable hideBannerTask;
  /**
   * Set by hideBanner. BannerAdListener checks it on every later banner load.
   */
  boolean bannerHidden = false;
  private Runnable showInterstitialTask;

  private void applyLayout(View bannerView,
      RelativeLayout.LayoutParams layoutParams) {
    // View changes must happen on the UI thread, so the new layout is applied from a posted task.
    final LayoutUpdateTask layoutUpdateTask = new LayoutUpdateTask(this, bannerView, layoutParams);
    Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
    activity.runOnUiThread(layoutUpdateTask);
  }

  private void attachBannerListener(AdView adView) {
    adView.setAdListener(new BannerAdListener(this, adView));
  }

  private void attachInterstitialListener(InterstitialAd interstitial) {
    interstitial.setAdListener(new InterstitialLoadListener(this));
  }

  void trackAdClick(String adFormat) {
    String screenSize = "";
    // A size that matches none of the four leaves the initial value in place.
    ScreenSize screen = ServiceLocator.getInstance().getPlatformOperations().getScreenSize();
    if (screen.equals(ScreenSize.SMALL)) {
      screenSize = "Small";
    } else if (screen.equals(ScreenSize.NORMAL)) {
      screenSize = "Normal";
    } else if (screen.equals(ScreenSize.LARGE)) {
      screenSize = "Large";
    } else if (screen.equals(ScreenSize.XLARGE)) {
      screenSize = "XLarge";
    }

    StatisticService eventService = ServiceLocator.getInstance().getStatisticService();
    Map<String, String> params = new HashMap<String, String>(3);
    params.put("ScreenSize", screenSize);
    params.put("AdFormat", adFormat);
    // Example: a banner click on a large screen logs AdClicked with ScreenSize Large and AdFormat
    // SmallAdClicked.
    eventService.logEvent("AdClicked", params);
  }

  private RelativeLayout.LayoutParams createLayoutParams(
      int horizontalRule, int verticalRule) {
    // Wrap-content size plus two alignment rules. The rules only take effect once the view sits
    // inside a RelativeLayout.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(horizontalRule);
    layoutParams.addRule(verticalRule);
    return layoutParams;
  }

  private void initInterstitial() {
    Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
    // Built on the current activity, independently of the banner. ShowInterstitialTask and
    // InterstitialRequestTask both use this object.
    interstitialAd = new InterstitialAd(activity);
    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("158B94C211BFAA713DC62556248A8BD3")
        .addTestDevice("14BA22FE9F9D4F6D26AE054428594CEF")
        .addTestDevice("5F9D7D6B41874CA22A9DA4D833FD12AD")
        .addTestDevice("1DCDFB2D36D9928095238E52E726DE19")
        .build();
    // The listener is attached after loadAd is called, and only that listener sets
    // interstitialLoaded.
    interstitialAd.loadAd(adRequest);
    attachInterstitialListener(interstitialAd);
  }

  public void handleAdType(int type) {
    // Only type 3 does anything, and every other value is ignored.
    switch (type) {
      case 3:
        showInterstitialAd();
        break;
    }
  }

  private void showInterstitialAd() {
    Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
    // Each call posts the same ShowInterstitialTask that createBanner built.
    activity.runOnUiThread(showInterstitialTask);
  }

  private void initShowBannerTask() {
    showBannerTask = new EnableBannerTask(this);
  }

  private void initHideBannerTask() {
    hideBannerTask = new DisableBannerTask(this);
  }

  private void initShowInterstitialTask() {
    showInterstitialTask = new ShowInterstitialTask(this);
  }

  final void loadBanner() {
    Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
    // An interstitial refill request is posted on every call, before and independent of the banner
    // checks.
    activity.runOnUiThread(new InterstitialRequestTask(this));
    if (bannerController != null) {
      synchronized (this) {
        // request a new banner only while none is loaded
        if (!bannerLoaded && bannerView != null) {
          bannerView.loadAd(adRequest);
        }
      }
    }
  }

  /**
   * Only force-hides the banner through ForceHideBannerTask. It does nothing before createBanner.
   */
  @Override
  public void showInterstitial() {
    if (bannerController != null) {
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      activity.runOnUiThread(new ForceHideBannerTask(this));
    }
  }

  /**
   * Called after a purchase. Once the ads are bought away the banner is hidden, and showAd keeps
   * it hidden from then on.
   */
  @Override
  public void refresh() {
    if (bannerController != null && InAppItems.isAdFree()) {
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      activity.runOnUiThread(new ForceHideBannerTask(this));
    }
  }

  @Override
  public void update(float delta) {
    if (bannerController != null) {
      // Forwards the frame delta to the wrapper only once createBanner has run.
      bannerController.update(delta);
    }
  }

  private boolean isLargeScreen() {
    // Masks screenLayout down to its size bits. Only an exact LARGE match counts, so XLARGE needs
    // its own check.
    return (SokobanGardenAndroidStarter.getCurrentActivity().getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  private void placeBannerBottom() {
    RelativeLayout.LayoutParams layoutParams;
    // Centred horizontally at the bottom edge, whatever the screen size.
    layoutParams = createLayoutParams(RelativeLayout.CENTER_HORIZONTAL,
        RelativeLayout.ALIGN_PARENT_BOTTOM);
    applyLayout(bannerView, layoutParams);
  }

  private boolean isXLargeScreen() {
    return (SokobanGardenAndroidStarter.getCurrentActivity().getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
  }

  /**
   * layer is the layer now shown; layers 12, 20 and 21 behave the same. previousLayer is
   * unused, and unknown layers are ignored. Because the switch sits inside the bannerController
   * check, layer 11 cannot show an interstitial before createBanner.
   */
  @Override
  public void onLayerChanged(int layer, int previousLayer, int pack, int level) {
    if (bannerController != null) {
      switch (layer) {
        case 1:
          // Placement is posted before show and start, and the posted tasks run in that order on
          // the UI thread.
          placeBannerBottom();
          showBanner();
          startBanner();
          break;
        case 10:
          // Only placement and a pause happen here, so visibility stays as it was.
          placeBannerAdaptive();
          stopBanner();
          break;
        case 12:
          // Layers 12, 20 and 21 hide the banner, which also sets bannerHidden, and then post
          // StartBannerTask.
          hideBanner();
          startBanner();
          break;
        case 20:
          hideBanner();
          startBanner();
          break;
        case 21:
          hideBanner();
          startBanner();
          break;
        case 11:
          // no interstitials on the first levels of pack 0
          if (level < 8 && pack == 0)
            break;
          // Example in pack 0 (interval 3): levels 8, 11, 14 show one, since (8+1)%3 is 0. In any
          // other pack (interval 2): levels 1, 3, 5.
          maybeShowInterstitial(pack, level);
          break;
      }
    }
  }

  private int interstitialInterval(int pack) {

    // Pack 0 gets interval 3. Every other pack, negative numbers included, gets 2.
    if (pack == 0)
      return 3;
    else
      return 2;
  }

  public void hideBanner() {
    if (bannerController != null) {
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      // bannerHidden is set at once on the calling thread, before the posted task has run.
      activity.runOnUiThread(hideBannerTask);
      bannerHidden = true;
    }
  }

  public void initAds(Activity context) {
    // The context argument is not used, because initInterstitial takes the current activity
    // itself.
    this.initInterstitial();
  }

  public void showBanner() {
    if (bannerController != null) {
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      activity.runOnUiThread(showBannerTask);
    }
  }

  public void releaseAds(Activity context) {
  }

  public void reloadBanner() {
    if (bannerController != null) {
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      // loadBanner then runs on the UI thread, so its own runOnUiThread call runs the interstitial
      // request immediately.
      activity.runOnUiThread(new LoadBannerTask(this));
    }
  }

  public void pauseBanner() {
    // Unlike the other banner methods, pause and resume act on the view directly on the calling
    // thread. They are guarded by bannerView instead of bannerController.
    if (bannerView != null) {
      bannerView.pause();
    }
  }

  public void resumeBanner() {
    if (bannerView != null) {
      bannerView.resume();
    }
  }

  /**
   * Children are removed before bannerView.destroy() is called. The fields keep their references, so
   * pauseBanner and resumeBanner still reach the same objects afterwards.
   */
  public void destroyBanners() {
    if (bannerView != null) {
      bannerView.removeAllViews();
      bannerView.destroy();

    }
    if (spareBannerView != null) {
      spareBannerView.removeAllViews();
      spareBannerView.destroy();
    }

  }

  private void maybeShowInterstitial(int pack, int level) {
    // Example: pack 0, level 9 gives 10 % 3 = 1, so nothing is shown. Pack 0, level 5 would give
    // 0, but onLayerChanged stops pack 0 below level 8 before reaching here.
    if (((level + 1) % interstitialInterval(pack)) == 0) {
      handleAdType(3);
    }
  }

  private void placeBannerAdaptive() {
    RelativeLayout.LayoutParams layoutParams;
    // large screens keep the banner at the bottom, smaller ones move it to the top
    if (isLargeScreen() || isXLargeScreen()) {
      layoutParams = createLayoutParams(RelativeLayout.CENTER_HORIZONTAL,
          RelativeLayout.ALIGN_PARENT_BOTTOM);
    } else {
      layoutParams = createLayoutParams(RelativeLayout.CENTER_HORIZONTAL,
          RelativeLayout.ALIGN_PARENT_TOP);
    }
    applyLayout(bannerView, layoutParams);
  }

  public void startBanner() {
    if (bannerController != null) {
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      // Each call builds a new StartBannerTask, unlike the reused show and hide tasks.
      activity.runOnUiThread(new StartBannerTask(this));
    }
  }

  public void stopBanner() {
    if (bannerController != null) {
      Activity activity = SokobanGardenAndroidStarter.getCurrentActivity();
      activity.runOnUiThread(new StopBannerTask(this));
    }
  }

  public AdView createBanner(Activity activity) {
    // A later call replaces bannerView, so the listener of an older view no longer sets
    // bannerLoaded.
    bannerView = new AdView(activity);
    bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    bannerView.setAdSize(AdSize.BANNER);
    adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("158B94C211BFAA713DC62556248A8BD3")
        .addTestDevice("14BA22FE9F9D4F6D26AE054428594CEF")
        .addTestDevice("5F9D7D6B41874CA22A9DA4D833FD12AD")
        .addTestDevice("1DCDFB2D36D9928095238E52E726DE19")
        .build();
    // bannerController is set before the tasks are built, so the null checks in the posting
    // methods also cover those task fields.
    bannerController = new AdBanner(bannerView, 0.3f,
        .3f, 60.0f, 8.5f, 600.0f);

    bannerView.loadAd(adRequest);
    // The view starts GONE, and nothing in this method makes it visible.
    bannerView.setVisibility(View.GONE);

    initHideBannerTask();
    initShowInterstitialTask();
    initShowBannerTask();

    attachBannerListener(bannerView);

    // The caller must add the returned view to its layout. This class only sets its layout
    // parameters.
    return bannerView;
  }

}
