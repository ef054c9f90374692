package net.midalor.sokobangarden.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.MemoryPrefs;

import java.lang.reflect.Field;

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
    private PlatformBridge bridge;

    /** Makes an attached starter the app's current activity, without building the game. */
    static Activity currentStarter() throws Exception {
        Activity starter = Robolectric.buildActivity(SokobanGardenAndroidStarter.class).get();
        Field current = SokobanGardenAndroidStarter.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        current.set(null, starter);
        MemoryPrefs.install(name -> new AndroidPreferences(starter.getSharedPreferences(name, Context.MODE_PRIVATE)));
        return starter;
    }

    @Before
    public void setUp() throws Exception {
        activity = currentStarter();
        bridge = new PlatformBridge(new GooglePayments(), null);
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
}
