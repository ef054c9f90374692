package net.midalor.sokobangarden.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.f;
import com.telleria.sokobangarden.f.stats.InAppItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private final AdController ads = new AdController();
    private f banner;

    @Before
    public void setUp() throws Exception {
        banner = ads.createBanner(PlatformBridgeTest.currentStarter());
    }

    private int rule(int verb) {
        return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(verb);
    }

    @Test
    public void screenCodesShowMoveAndHideTheBanner() {
        assertEquals(View.GONE, banner.getVisibility());

        ads.setBannerBounds(1, 0, -1, -1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotEquals(0, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        ads.setBannerBounds(10, 0, 1, 4);
        assertNotEquals(0, rule(RelativeLayout.ALIGN_PARENT_TOP));

        ads.showInterstitial();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void noAdsPurchaseHidesTheBannerForGood() {
        ads.setBannerBounds(1, 0, -1, -1);
        ads.refresh();
        assertEquals(View.VISIBLE, banner.getVisibility());

        InAppItems.removeAds();
        ads.refresh();
        assertEquals(View.GONE, banner.getVisibility());

        banner.clearAnimation();
        ads.setBannerBounds(1, 0, -1, -1);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
