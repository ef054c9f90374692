/*
 * Runs the SDK end to end under Robolectric against a local GameServer. It seeds the server,
 * points the SDK's static URLs at it, drives the login screen by hand, then fires a batch of
 * asynchronous calls whose callbacks all go through print. print counts answers in the shared
 * field answered, and waitFor polls that count while draining the main looper. The steps follow a
 * fixed order: the server and URLs are set before the SDK is built, the login is answered before
 * the later calls, and the watchdog starts only after all twelve answers are in.
 */
package com.galdetia.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galdetia.host.BrowserWebView;
import com.galdetia.host.GameServer;
import com.galdetia.sdk.Galdetia;
import com.galdetia.sdk.Galdetia.GaldetiaCallback;
import com.galdetia.sdk.LoginActivity;
import com.galdetia.sdk.NotificationWatchdog;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * What an app does with the Galdetia SDK: create it, log in through its LoginActivity, read the
 * coins and the items, add coins, buy an item, try a store purchase, register an email, send an
 * event and start the notification watchdog. It runs on this machine under Robolectric against
 * the server stand-in (stubs/host) and prints every answer:
 *
 *     mvn -q test -Dtest=GaldetiaExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserWebView.class)
public class GaldetiaExample {
    /**
     * Callbacks fired so far; waitFor compares it with the number of calls issued, which is 1
     * after the login and 12 after the batch.
     */
    private int answered;

    /**
     * The returned callback prints the label, code and json. It appends data only when data is
     * longer than two characters and differs from json, so an empty "{}" or "[]" or a repeat of
     * json is dropped. It then counts one more answer.
     */
    private GaldetiaCallback print(final String what) {
        return (code, json, data) -> {
            System.out.println(what + ": " + code + " " + json + (data.length() > 2 && !data.equals(json) ? " " + data : ""));
            answered++;
        };
    }

    @Test
    public void run() throws Exception {
        // the game's server: one account, two items, a notification waiting
        GameServer server = new GameServer(7, "s3cret");
        server.addAccount("ana@example.org", "garden");
        server.addItem(1, "shovel", "Golden shovel", 30, false);
        server.addItem(2, "seeds", "Magic seeds", 5, true);
        server.notify("Spring", "Seeds at half price");
        Galdetia.URL_BASE = Galdetia.URL_SERVICE = server.url();

        // the app's activity creates the SDK and hands it its lifecycle
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // Once granted here, a checkCallingOrSelfPermission call, such as the one
        // GaldetiaTools.checkPermission makes, reports the permission as granted.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Galdetia sdk = new Galdetia(app);
        sdk.setCredentials(7, 1, "s3cret", "sender-id", "store-key", Activity.class);
        sdk.onResume();

        // The test waits for this answer only after it has driven and finished the login screen
        // below.
        sdk.loginToGaldetia(print("login"));
        // the user taps the button, signs in on the page, then goes back
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the Intent out, because a captured local must
        // be effectively final. The poll retries until the SDK has started an activity.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The screen is built from the very Intent the SDK sent, so it sees the same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
        login.findViewById(Galdetia.login_button).performClick();
        // Runs what the click posted to the main thread, so the view read on the next line is in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        // Appends the account's sign-in fields as query parameters to the URL the page last
        // loaded. The leading "&" relies on that URL already having a query string.
        page.loadUrl(shadowOf(page).getLastLoadedUrl() + "&email=ana@example.org&password=garden");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("login page title: " + page.getTitle());
        // Back ends the screen: the SDK answers -2 (cancelled), yet keeps the login, as "login again" shows
        login.onBackPressed();
        login.finish(); // what a device's Back does; Robolectric's Back skips the activity's finish()
        // The login answer is the first one, so the count must reach exactly 1.
        waitFor(() -> answered == 1);

        sdk.loginToGaldetia(print("login again"));
        sdk.getCoinsAmount(print("coins"));
        sdk.getAppItems(print("items"));
        sdk.addCoins("100", "gift", "order-1", false, print("add 100 coins"));
        sdk.purchaseItem("1", "1", 2, print("buy 2 golden shovels"));
        sdk.purchaseItem("2", "1", 1, print("buy magic seeds"));
        sdk.getCoinsAmount(print("coins"));
        sdk.purchaseCoinpackFromGoogle("coins_100", "spring", true, print("buy 100 coins in the store"));
        sdk.registerEmail("ana@example.org", print("register email"));
        sdk.isDeviceRegistered(print("device registered"));
        sdk.registerCustomEvent(5, 2, 30);
        sdk.onPause();
        sdk.onStop();
        sdk.getCoinsAmount(print("coins"));
        // All twelve print callbacks must have fired, including the coin read made after onPause
        // and onStop. registerCustomEvent takes no callback and is not counted.
        waitFor(() -> answered == 12);
        // Shows what registerCustomEvent delivered to the server.
        System.out.println("events the server got: " + server.events());

        // The service is only created, not started with an Intent.
        ServiceController<NotificationWatchdog> watchdog = Robolectric.buildService(NotificationWatchdog.class).create();
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        // Waits for the single notification queued on the server during setup.
        waitFor(() -> shadowOf(notices).size() == 1);
        for (Notification n : shadowOf(notices).getAllNotifications())
            System.out.println("notification: " + n.tickerText + " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        // Teardown runs in the reverse order of creation.
        watchdog.destroy();
        sdk.onDestroy();
        server.stop();
    }

    /**
     * Polls done up to 500 times. Each round sleeps 10 ms and then runs everything queued on the
     * main looper, so AsyncTask results and posted callbacks can change the condition. After about
     * five seconds it returns without failing, even if done is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
