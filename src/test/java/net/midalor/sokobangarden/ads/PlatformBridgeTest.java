/*
 * Checks the rate dialog. It appears only once a store package is installed, appears once however
 * often it is asked for, and logs the positive choice even when starting the store's activity
 * fails. currentStarter is shared with AdControllerTest, which needs the same current activity and
 * preferences.
 */
package net.midalor.sokobangarden.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.MemoryPrefs;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.midalor.sokobangarden.SokobanGardenAndroidStarter;
import net.midalor.sokobangarden.payments.GooglePayments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {

    private Activity activity;
    private PlatformBridge bridge;

    /** Makes an attached starter the app's current activity, without building the game. */
    static Activity currentStarter() throws Exception {
        // get() returns the attached activity without driving it through onCreate.
        Activity starter = Robolectric.buildActivity(SokobanGardenAndroidStarter.class).get();
        Field current = SokobanGardenAndroidStarter.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        // currentActivity is a private static field, so reflection sets it with a null receiver.
        current.set(null, starter);
        // Each named preference set is built over the starter's private SharedPreferences of that
        // name.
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
        // With no package named com.android.vending installed, the request shows nothing.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        // Two requests after the install still show only one dialog.
        bridge.showRateDialog();
        bridge.showRateDialog();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Sokoban Garden", shadowOf(rate).getTitle());

        // yes, on a device where no app opens the store's link: the choice is still logged
        List<String> events = new ArrayList<>();
        // A recording statistic service captures each logged event as its name followed by its
        // parameter map.
        ServiceLocator.getInstance().setStatisticService(new StatisticService() {
            public void startSession() {}
            public void logEvent(String name, Map params) { events.add(name + " " + params); }
            public void endSession() {}
        });
        // checkActivities(true) makes Robolectric's startActivity throw when no activity resolves
        // the intent, so the click meets that failing case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted to the main thread before the events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("RateDialog {UserDecited2Rate: =True}"), events);
    }
}
