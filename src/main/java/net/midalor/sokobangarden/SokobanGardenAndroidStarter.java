/*
 * Android activity that hosts the libGDX game view and wires the platform services around it.
 * onCreate sets game flags, starts payments, builds the cloud save manager, and registers the
 * platform bridge, event tracker and ad controller in ServiceLocator. It then lays the game view
 * out with an optional bottom banner. Each lifecycle callback forwards to the payment system,
 * cloud save manager, ad controller and statistic service in a fixed order, so these fields must
 * be set in onCreate before any other callback runs. A static field exposes this activity to the
 * provider classes.
 */
package net.midalor.sokobangarden;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.platform.Localizer;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.prefs.PrefsManager;
import com.telleria.sokobangarden.stats.InAppItems;
import com.telleria.sokobangarden.util.Flags;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.midalor.activity.ActivityProvider;
import net.midalor.common.playservices.AccountProvider;
import net.midalor.cloudsave.CloudSaveManager;
import net.midalor.sokobangarden.ads.AdController;
import net.midalor.sokobangarden.ads.NoOpEventTracker;
import net.midalor.sokobangarden.ads.PlatformBridge;
import net.midalor.sokobangarden.payments.GooglePayments;
import net.midalor.sokobangarden.payments.PaymentSystem;

public class SokobanGardenAndroidStarter extends AndroidApplication {

    /**
     * Three snapshot ids, 0, 1 and 2, handed to the CloudSaveManager constructor.
     */
    private static final int[] snapshotIds = new int[]{0, 1, 2};

    /**
     * The rate dialog has no constant; onCreateDialog matches it by the literal 10.
     */
    private static final int DIALOG_WHATS_NEW_ID = 11;

    RelativeLayout rootLayout;
    private AdController adsController;
    CloudSaveManager cloudSaveManager;
    View gameView;
    PaymentSystem paymentSystem;

    /**
     * Assigned only in onCreate. It stays null until then, and both StarterActivityProvider and
     * GameServicesProvider return this value.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Must run after initPayments and after cloudSaveManager is assigned, because PlatformBridge
     * receives both fields when it is built and would otherwise get null.
     */
    private void initControllers() {
        // Every lifecycle callback and onCreate's banner code use this controller, so
        // initControllers must run before them.
        adsController = new AdController();
        ServiceLocator.getInstance().setPlatformOperations(new PlatformBridge(this.paymentSystem,
                this.cloudSaveManager));
        // The rate listeners, onStart and onStop all fetch this tracker back through
        // ServiceLocator.
        ServiceLocator.getInstance().setStatisticService(new NoOpEventTracker());
        ServiceLocator.getInstance().setAdService(adsController);
    }

    private void configureFlags() {
        // Static flags are set before initializeForView creates SokobanGame, so the game sees them
        // from its start.
        Flags.shopEnabled = true;
        Flags.compactLayout = false;
        Flags.loginEnabled = true;
        Flags.bonusPackEnabled = false;
    }

    private ActivityProvider createActivityProvider() {
        return new StarterActivityProvider(this);
    }

    private Localizer createAchievementIds() {
        return new AchievementIdResolver(this);
    }

    private AccountProvider createGameServicesConfig() {
        return new GameServicesProvider(this);
    }


    private void initPayments() {
        // Runs before the cloud save manager and controllers are built, so PlatformBridge receives
        // a non-null payment system.
        paymentSystem = new GooglePayments();
        paymentSystem.init(this);
    }

    private Dialog createWhatsNewDialog() {
        // The OK listener does nothing; the dialog closes through the usual AlertDialog button
        // handling.
        return new AlertDialog.Builder(this).setTitle(R.string.new_dialog_title)
                .setMessage(R.string.new_dialog_body)
                .setPositiveButton(R.string.new_dialog_button_ok, new NoOpClickListener(this))
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes first to the cloud save manager and then to the payment system,
        // whatever its request code.
        cloudSaveManager.handleActivityResult(requestCode, resultCode, data);

        paymentSystem.handleActivityResult(requestCode, resultCode, data);

        // never true: the super implementation is not called
        if (1 == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureFlags();

        initPayments();

        // The returned preferences are discarded. The name matches the sokobangarden-pref bundle
        // that SokobanPreferences merges.
        getSharedPreferences("sokobangarden-pref", Context.MODE_PRIVATE);

        // Set before the providers below are created, so their getActivity returns this activity.
        SokobanGardenAndroidStarter.currentActivity = this;

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Android requires requestWindowFeature to be called before content is set, which happens
        // at the end of onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        ActivityProvider activityProvider = createActivityProvider();

        AccountProvider accountProvider = createGameServicesConfig();

        // SokobanPreferences supplies the merge rules for conflicting local and cloud values,
        // alongside the rules from PrefsManager.
        cloudSaveManager = new CloudSaveManager(this, activityProvider, accountProvider,
                new SokobanPreferences(), snapshotIds, PrefsManager.getRules());
        cloudSaveManager.setAchievementIds(createAchievementIds());

        // The client is initialised only after the achievement id localizer is attached.
        cloudSaveManager.initClient();

        initControllers();

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Accelerometer and compass input are turned off for the game view.
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        gameView = initializeForView(new SokobanGame(), cfg);
        // The game view fills this layout; when a banner is added it is laid over the game at the
        // bottom center.
        rootLayout = new RelativeLayout(this);

        rootLayout.addView(this.gameView);

        // When the player is ad free, no banner view is created or added at all.
        if (!InAppItems.isAdFree()) {
            adsController.initAds(this);
            AdView adView = adsController.createBanner(this);

            RelativeLayout.LayoutParams adsViewLayoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            adsViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adsViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            rootLayout.addView(adView, adsViewLayoutParams);
        }


        setContentView(rootLayout);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 10 builds the rate dialog with Yes, No and cancel listeners, id 11 builds the What's
        // New dialog, and any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case 10:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.rate_dialog_title)
                        .setMessage(R.string.rate_dialog_body)
                        .setPositiveButton(R.string.rate_dialog_button_ok, new RateYesListener(this))
                        .setNegativeButton(R.string.rate_dialog_button_no, new RateNoListener(this))
                        .setOnCancelListener(new RateCancelListener(this))
                        .create();
                break;
            case DIALOG_WHATS_NEW_ID:
                dialog = createWhatsNewDialog();
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Payments are torn down first, then views and banners are removed, and the process is
        // ended with System.exit(1) after super.onDestroy.
        this.paymentSystem.onDestroy(this);

        this.rootLayout.removeAllViews();
        adsController.destroyBanners();
        super.onDestroy();
        System.exit(1);
    }

    @Override
    protected void onPause() {
        // The payment system pauses before super.onPause; cloud save and the banner pause after
        // it.
        this.paymentSystem.onPause(this);

        super.onPause();

        cloudSaveManager.onPause();

        adsController.pauseBanner();
    }

    @Override
    protected void onResume() {
        this.paymentSystem.onResume(this);

        super.onResume();

        // Play Services availability is checked again on every resume.
        cloudSaveManager.checkPlayServices();

        adsController.resumeBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.paymentSystem.onStart(this);

        // Paired with endSession in onStop, so each visible period forms one session.
        ServiceLocator.getInstance().getStatisticService().startSession();

        if (!InAppItems.isAdFree()) {
            // Ads are released and the banner reloaded only for players who are not ad free.
            adsController.releaseAds(this);
            adsController.reloadBanner();
        }

        // Cloud data is loaded on every start; onStop disconnects the manager again.
        cloudSaveManager.loadFromCloud();
    }

    @Override
    protected void onStop() {
        super.onStop();

        this.paymentSystem.onStop();

        ServiceLocator.getInstance().getStatisticService().endSession();

        cloudSaveManager.disconnect();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                // The method and the three flag fields are looked up by name. If a lookup fails,
                // the catch blocks only print the stack trace and the system UI is left unchanged.
                Method setSystemUiVisibilityMethod = View.class.getMethod(
                        "setSystemUiVisibility", int.class);
                Field SYSTEM_UI_FLAG_IMMERSIVE_STICKY = View.class.getDeclaredField(
                        "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                Field SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = View.class.getDeclaredField(
                        "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                Field SYSTEM_UI_FLAG_HIDE_NAVIGATION = View.class.getDeclaredField(
                        "SYSTEM_UI_FLAG_HIDE_NAVIGATION");

                // The three static flag values, read through getInt, are OR-ed into one int and
                // applied to the game view.
                setSystemUiVisibilityMethod.invoke(gameView,
                        (SYSTEM_UI_FLAG_IMMERSIVE_STICKY.getInt(gameView) |
                                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.getInt(gameView) |
                                SYSTEM_UI_FLAG_HIDE_NAVIGATION.getInt(gameView)));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
}
