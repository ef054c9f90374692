/*
 * Exercises the app's billing, ads, Play Games and cloud save, and the rate dialog through taps,
 * and checks the results with Robolectric shadows of dialogs, started activities and the package
 * manager. Test hooks such as debugEnabled, setSignedInForTest and setOwnedForTest are static, so
 * reset() clears them after every test to keep them from leaking into the next. tap() returns the
 * layer reached after one second, so tests can assert where each tap led. openLevel() and solve()
 * chain these taps through the menus and the solution flow. Coins and saved progress are written
 * into preferences before the screens that read them.
 */
package com.telleria.sokobangarden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.galdetia.billing.IabHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telleria.Kiwano3dFramework.KiwanoUtils.compression.Compressor;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.RunningGame;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.stats.InAppItems;
import com.telleria.sokobangarden.menu.LevelSelectScreen;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;

import java.lang.reflect.Field;
import java.security.MessageDigest;

import net.midalor.cloudsave.CloudSaveManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Services: shop, solutions, Play Games and cloud save, ads, rate dialog; taps on 1280 x 800. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private RunningGame app;

    @After
    public void reset() {
        // All three hooks are static state that would otherwise carry into the next test.
        SokobanGame.debugEnabled = false;
        GoogleApiClient.setSignedInForTest(false);
        IabHelper.setOwnedForTest("remove_ads", false);
    }

    private void start() {
        app = RunningGame.start();
        // A cold launch is allowed 10 seconds to reach level select.
        assertTrue(app.waitFor(LevelSelectScreen.class, 10));
        app.device.seconds(1.5f);
    }

    /**
     * Waits a second, then returns the layer, so callers can assert the layer directly on the
     * result.
     */
    private int tap(int x, int y) {
        app.device.tap(x, y).seconds(1);
        return app.screen().getLayer();
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers a package with the shadow package manager, so that app code looking for it
        // finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Play, the first world, then the level button at x, y (its page turned `pages` times). */
    private void openLevel(int pages, int x, int y) {
        tap(640, 352);
        tap(640, 400);
        for (int i = 0; i < pages; i++)
            tap(777, 652);
        tap(x, y);
        // Matches the class name by its prefix and allows up to 6 seconds.
        assertTrue(app.device.until(() -> app.screen().getClass().getSimpleName().startsWith("GamePlay"), 6));
        app.device.seconds(1);
    }

    /** The solve button, "yes" when it asks to use a solution, play; the level is solved. */
    private void solve() {
        // Layer 20 is the question about spending a coin. Its yes button leads to layer 18. When a
        // level's solution is already available the button goes straight to 18 and no question is
        // asked.
        if (tap(90, 293) == 20)
            tap(482, 539);
        tap(640, 625);
        // Waits up to 20 seconds for the solution to play through to the solved window, layer 11.
        assertTrue(app.device.until(() -> app.screen().getLayer() == 11, 20));
    }

    /** The ad banner in the activity's layout, or null. */
    private AdView banner() {
        // The banner is looked for as the last child of the content view's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) app.device.activity().findViewById(android.R.id.content)).getChildAt(0);
        View last = root.getChildAt(root.getChildCount() - 1);
        // Returns null whenever the last child is not an AdView, which is what a launch without a
        // banner gives.
        return last instanceof AdView ? (AdView) last : null;
    }

    private static void coins(int coins) {
        // Writes the coin count into the preference string the app reads, and flushes so the next
        // read sees it.
        Gdx.app.getPreferences("avail_lvl_solutions").putString("CoinsCountAndModNmb", coins + ":1").flush();
    }

    @Test
    public void shopPurchasesAreAnsweredUnpaidAndAnOwnedItemAsAlreadyPurchased() {
        // Marks the item owned before start, so the launch already treats the game as ad-free.
        IabHelper.setOwnedForTest("remove_ads", true);
        start();
        assertTrue(InAppItems.isAdFree());
        // The shop is layer 7. The six points below are its unowned items.
        assertEquals(7, tap(640, 457));
        int[][] items = {{340, 530}, {560, 330}, {560, 530}, {780, 330}, {780, 530}, {1000, 430}};
        for (int[] item : items) {
            tap(item[0], item[1]);
            Dialog progress = ShadowDialog.getLatestDialog();
            // Each purchase opens a progress dialog that is already closed again, with nothing
            // granted.
            assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
        }
        // Exactly one dialog per item: each tap opened its own dialog.
        assertEquals(items.length, ShadowDialog.getShownDialogs().size());
        assertEquals(0, InAppItems.getAvailability());
        assertFalse(InAppItems.isAllLevelsUnlocked() || InAppItems.isDonated());

        // The owned item answers with an already-owned alert instead of a purchase.
        tap(340, 330);
        AlertDialog owned = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(owned.isShowing());
        assertEquals("You already own this item.", shadowOf(owned).getMessage());
        // with the ads removed no banner shows, and the next launch builds none
        assertEquals(View.GONE, banner().getVisibility());
        // A second launch with the item still owned builds no banner at all.
        start();
        assertNull(banner());
    }

    @Test
    public void solutionsAskForACoinThenPlayPauseAndStopOrShowTheShopWithoutCoins() {
        SokobanGame.debugEnabled = true;
        start();
        openLevel(0, 499, 114);
        // With no coins, the solve button opens layer 21.
        assertEquals(21, tap(90, 293));
        tap(560, 400);
        app.device.seconds(2);
        // The tap at 560, 400 leaves layer 21 in place, closes the dialog without buying, and adds
        // no coins.
        assertEquals(21, app.screen().getLayer());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, InAppItems.getAvailability());
        assertEquals(10, tap(987, 125));

        coins(3);
        // With 3 coins, the button asks first (layer 20). Saying yes opens the player (layer 18)
        // and spends one coin, leaving 2.
        assertEquals(20, tap(90, 293));
        assertEquals(18, tap(482, 539));
        assertEquals(2, InAppItems.getAvailability());
        app.device.tap(640, 625);
        // Play moves to layer 19. A second tap at the same place returns to 18, and the button at
        // 815, 625 stops and goes back to the game.
        assertEquals(19, app.screen().getLayer());
        assertEquals(18, tap(640, 625));
        assertEquals(10, tap(815, 625));
        // The solve button now skips the question and spends no further coin, so the count is
        // still 2 after the solution plays.
        assertEquals(18, tap(90, 293));
        app.device.tap(640, 625);
        assertTrue(app.device.until(() -> app.screen().getLayer() == 11, 10));
        assertEquals(2, InAppItems.getAvailability());
    }

    @Test
    public void theBannerFollowsTheScreenCodeAndTheInterstitialItsSchedule() throws Exception {
        SokobanGame.debugEnabled = true;
        start();
        coins(2);
        // counts the interstitial's show calls
        Object ads = ServiceLocator.getInstance().getAdService();
        // Swaps the private interstitialAd field for a subclass whose show() only counts, so the
        // test can count calls.
        Field field = ads.getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        int[] shown = {0};
        field.set(ads, new InterstitialAd(app.device.activity()) {
            public void show() {
                shown[0]++;
            }
        });
        assertEquals(View.VISIBLE, banner().getVisibility());
        openLevel(0, 640, 395);
        solve();
        // The banner hides during play. No interstitial is shown after the first solved level.
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(0, shown[0]);
        // Next level, which is solved with the second coin. Its solve is followed by the first
        // interstitial.
        tap(768, 600);
        solve();
        assertEquals(1, shown[0]);
    }

    @Test
    public void theRateDialogFollowsTheFirstPacksLevel17OnceWhenAStoreIsInstalled() {
        SokobanGame.debugEnabled = true;
        // Registers the store package, which the rate dialog requires.
        install("com.android.vending");
        app = RunningGame.start();
        AvailabilityLvls progress = GameContext.getInstance().refreshLevelAvailability();
        // Marks zero-based level 16 of the first world as given up, and saves it before level
        // select reads availability.
        progress.markGivenUp(0, 16);
        progress.save();
        assertTrue(app.waitFor(LevelSelectScreen.class, 10));
        app.device.seconds(1.5f);
        // One coin pays for the single solution the test needs.
        coins(1);
        openLevel(1, 781, 254);
        solve();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Sokoban Garden", shadowOf(rate).getTitle());
        // The positive button starts an activity. A frame lets it run before the started intent's
        // data is read.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.device.frame();
        assertEquals("market://details?id=net.midalor.sokobangarden",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Restarts from the solved window and solves again. The dialog count stays at one, so the
        // rate dialog is not shown a second time.
        assertEquals(10, tap(352, 600));
        solve();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** What the cloud keeps in a slot: the MD5 of the data, then the data compressed. */
    private static byte[] payload(String json) throws Exception {
        // The first 32 characters are the hex MD5, 16 bytes at 2 characters each, followed by the
        // compressed data. slots() strips exactly those 32.
        return (CollisionUtil.toHexString(MessageDigest.getInstance("MD5").digest(json.getBytes()))
                + Compressor.compress(json)).getBytes();
    }

    private static String passed(String level, int count) {
        // Builds the passed-levels preference document with one level set true and the given
        // count.
        return "{\"format_ver\":1,\"preferences\":[{\"values\":{\"" + level + "\":true,\"AccomplishedLvlsCount\":"
                + count + "},\"pref_name\":\"SokoGarden3dPassedLvs\"}]}";
    }

    /** The cloud slots' data, read through a client of the test's own. */
    private String[] slots(GoogleApiClient cloud) throws Exception {
        String[] slots = new String[3];
        for (int i = 0; i < 3; i++) {
            int key = i;
            // Each callback stores the raw local data of its slot when the load completes.
            AppStateManager.load(cloud, i).setResultCallback(r -> slots[key] = new String(r.getLoadedResult().getLocalData()));
        }
        // One frame delivers the callbacks, so all three slots are filled before they are
        // decompressed.
        app.device.frame();
        for (int i = 0; i < 3; i++)
            slots[i] = Compressor.decompress(slots[i].substring(32));
        return slots;
    }

    @Test
    public void playGamesSignInAchievementsLeaderboardsAndCloudSave() throws Exception {
        install("com.google.android.gms");
        // Queues a pending achievement key before launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("pending_achievements", Context.MODE_PRIVATE)
                .edit().putString("keys", "b2adept").commit();
        start();
        CloudSaveManager services = (CloudSaveManager) ServiceLocator.getInstance().getPlatformOperations().getGameServices();
        // Signed out, the button goes to layer 1, shows no dialog and does not sign in.
        assertEquals(1, tap(1167, 457));
        assertFalse(services.isSignedIn());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        GoogleApiClient.setSignedInForTest(true);
        // A client owned by the test that reads and writes the cloud slots next to the app's own
        // client.
        GoogleApiClient cloud = new GoogleApiClient(app.device.activity(), 4, new GoogleApiClient.Callbacks() {
            public void onConnected() {
            }

            public void onConnectionFailed() {
            }
        });
        cloud.connect();
        app.device.frame();
        // Puts one passed level with count 3 into slot 2 before the app signs in.
        AppStateManager.update(cloud, 2, payload(passed("b1_3x4ab", 3)));
        assertEquals(8, tap(1167, 457));
        // Signing in (layer 8) copies the cloud level into the local passed-levels preferences.
        assertTrue(Gdx.app.getPreferences("SokoGarden3dPassedLvs").getBoolean("b1_3x4ab"));
        String[] slots = slots(cloud);
        // Slots 0 and 1 hold the app's preferences and the in-app items. Slot 2 holds passed
        // levels.
        assertTrue(slots[0].contains("sokobangarden-pref") && slots[1].contains("in_app_items"));
        assertTrue(slots[2].contains("\"b1_3x4ab\":true"));

        tap(640, 352);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        tap(640, 457);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Resolves a conflict on slot 2 between the current data and a server copy that has a
        // different level and count 5.
        services.resolveConflict(2, "2", payload(slots[2]), payload(passed("b1_3x4ae", 5)));
        slots = slots(cloud);
        // The merge keeps the levels from both copies and takes count 5.
        assertTrue(slots[2].contains("\"b1_3x4ab\":true") && slots[2].contains("\"b1_3x4ae\":true"));
        assertTrue(slots[2].contains("\"AccomplishedLvlsCount\":5"));

        assertEquals(1, tap(640, 563));
        // The sign-out button returns to layer 1. After disconnect the queued achievement key is
        // no longer stored.
        assertFalse(services.isSignedIn());
        services.disconnect();
        assertEquals("", Gdx.app.getPreferences("pending_achievements").getString("keys"));
    }
}
