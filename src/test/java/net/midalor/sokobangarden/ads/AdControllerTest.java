/*
 * Drives AdController through layer-change codes, an interstitial and the no-ads purchase. It
 * checks the banner's visibility, its alignment in the RelativeLayout and its controller's private
 * paused flag. Fades run as Android animations, so visibility changes after them only once the
 * main looper has been idled.
 */
package net.midalor.sokobangarden.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.telleria.sokobangarden.stats.InAppItems;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private final AdController ads = new AdController();
    private AdView banner;

    @Before
    public void setUp() throws Exception {
        banner = ads.createBanner(PlatformBridgeTest.currentStarter());
    }

    private int rule(int verb) {
        // getRule gives 0 for a rule that is not set, so a non-zero value means the banner is
        // aligned that way.
        return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(verb);
    }

    /** Whether the banner's controller is paused. */
    private boolean paused() throws Exception {
        // The flag is private to AdBanner, so it is read by reflection from the controller held in
        // bannerController.
        Field paused = AdBanner.class.getDeclaredField("paused");
        paused.setAccessible(true);
        return paused.getBoolean(ads.bannerController);
    }

    /** Runs the main thread, and so the banner's animations, for half a second. */
    private static void fade() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void screenCodesShowMoveAndHideTheBanner() throws Exception {
        assertEquals(View.GONE, banner.getVisibility());

        ads.onLayerChanged(1, 0, -1, -1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotEquals(0, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertFalse(paused());

        // These arguments move the banner to the top and pause its controller.
        ads.onLayerChanged(10, 0, 1, 4);
        assertNotEquals(0, rule(RelativeLayout.ALIGN_PARENT_TOP));
        assertTrue(paused());

        ads.showInterstitial();
        assertEquals(View.VISIBLE, banner.getVisibility()); // fading out
        fade();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void noAdsPurchaseHidesTheBannerForGood() {
        ads.onLayerChanged(1, 0, -1, -1);
        ads.refresh();
        assertEquals(View.VISIBLE, banner.getVisibility());

        InAppItems.removeAds();
        ads.refresh();
        fade();
        assertEquals(View.GONE, banner.getVisibility());

        // Ending any leftover animation first means the GONE checked next comes from the
        // controller on the layer change, not from a fade finishing.
        banner.clearAnimation();
        ads.onLayerChanged(1, 0, -1, -1);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
