package net.midalor.sokobangarden.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.a.a.a.a.d;
import com.telleria.sokobangarden.f.stats.InAppItems;

import java.lang.reflect.Field;

import net.midalor.TestGdxApp;
import net.midalor.sokobangarden.SokobanGardenAndroidStarter;
import net.midalor.sokobangarden.payments.GooglePayments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {

    private Activity activity;
    private GooglePayments payments;
    private PlatformBridge bridge;

    /** Makes an attached starter the app's current activity, without building the game. */
    static Activity currentStarter() throws Exception {
        Activity starter = Robolectric.buildActivity(SokobanGardenAndroidStarter.class).get();
        Field current = SokobanGardenAndroidStarter.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        current.set(null, starter);
        TestGdxApp.install(starter);
        return starter;
    }

    @Before
    public void setUp() throws Exception {
        activity = currentStarter();
        payments = new GooglePayments();
        bridge = new PlatformBridge(payments, null);
    }

    @Test
    public void purchaseGrantsNothingAndHidesItsProgress() {
        payments.init(activity);
        bridge.buyRemoveAds();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertFalse(InAppItems.isAdFree());
    }

    @Test
    public void ownedItemAnswersAlreadyPurchased() {
        d.setOwnedForTest(GooglePayments.ITEM_UNLOCK_ALL_LVLS, true);
        try {
            payments.init(activity);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            d.setOwnedForTest(GooglePayments.ITEM_UNLOCK_ALL_LVLS, false);
        }
        assertTrue(InAppItems.isAllLevelsUnlocked());

        bridge.buyUnlockAll();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You already own this item.", shadowOf(dialog).getMessage());
    }

    @Test
    public void rateDialogShowsOnceWhenAStoreIsInstalled() {
        bridge.showRateDialog();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        bridge.showRateDialog();
        bridge.showRateDialog();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Rate Sokoban Garden",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void openUrlStartsAViewIntent() {
        bridge.openUrl("http://studio.example/");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://studio.example/", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
