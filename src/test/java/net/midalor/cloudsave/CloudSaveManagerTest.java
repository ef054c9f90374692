/*
 * Simulates two devices on one Robolectric activity. The first manager signs in and submits the
 * exported in_app_items preferences; then the local preferences are replaced and a second manager
 * loads the cloud copy. The assertions show that the restore merges both sides, keeping the
 * cloud's AdFree and the local Donation, instead of overwriting one with the other. They also show
 * it sets no flag that neither side had.
 */
package net.midalor.cloudsave;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.MemoryPrefs;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesJsonConvertCenter;
import com.telleria.sokobangarden.stats.InAppItems;
import com.telleria.sokobangarden.prefs.PrefsManager;

import net.midalor.common.playservices.AccountProvider;
import net.midalor.sokobangarden.SokobanPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveManagerTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private CloudSaveManager newManager() {
        AccountProvider account = new AccountProvider() {
            public Activity getActivity() {
                return activity;
            }

            public String getGameServicesId() {
                return "leaderboard";
            }
        };
        // Each manager gets the array {1}, whose one entry matches the 1 that submitState writes
        // under, and the same preference rules the converter below is given.
        CloudSaveManager manager = new CloudSaveManager(activity, () -> activity, account,
                new SokobanPreferences(), new int[] {1}, PrefsManager.getRules());
        manager.initClient();
        return manager;
    }

    private static void signInAndLoad(CloudSaveManager manager) {
        // Idling the main looper runs whatever loadFromCloud posted to the main thread, so sign-in
        // and any restore have finished before the caller asserts.
        manager.loadFromCloud();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        // The signed-in flag is set by a static call, and is reset here so it does not carry into
        // the next test.
        GoogleApiClient.setSignedInForTest(false);
    }

    @Test
    public void submittedStateRestoresMergedOnAnotherDevice() {
        MemoryPrefs.install(name -> new AndroidPreferences(activity.getSharedPreferences(name, Context.MODE_PRIVATE)));
        GoogleApiClient.setSignedInForTest(true);
        Preferences items = Gdx.app.getPreferences("in_app_items");
        items.putBoolean("AdFree", true).flush();
        PreferencesJsonConvertCenter center = new PreferencesJsonConvertCenter();
        for (KeyDeterminer rule : PrefsManager.getRules()) {
            center.addKeyDeterminer(rule);
        }
        CloudSaveManager device = newManager();
        signInAndLoad(device);
        assertTrue(device.isSignedIn());
        device.submitState(1, center.exportPrefs("in_app_items").getBytes());

        // Clearing and then writing Donation gives the second device local state that differs from
        // the cloud copy, so a merge and an overwrite would give different results.
        items.clear();
        items.putBoolean("Donation", true).flush();
        boolean[] restored = new boolean[1];
        CloudSaveManager other = newManager();
        other.setRestoreListener(() -> restored[0] = true);
        signInAndLoad(other);

        assertTrue(restored[0]);
        assertTrue(InAppItems.isAdFree());
        assertTrue(InAppItems.isDonated());
        assertFalse(InAppItems.isAllLevelsUnlocked());
    }
}
