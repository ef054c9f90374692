/*
 * Robolectric tests of the SDK against a local GameServer. setUp points both SDK URLs at the
 * server and gives the SDK the same numeric id and key the server was built with. Each test then
 * drives SDK calls and checks the answers that the answer callback collects. The SDK runs its
 * tasks one after another, so answers arrive in call order and an index names one call. The
 * helpers poll while idling the main looper.
 */
package com.galdetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galdetia.host.BrowserWebView;
import com.galdetia.host.GameServer;
import com.galdetia.sdk.Galdetia.GaldetiaCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserWebView.class)
public class GaldetiaTest {
    private GameServer server;
    private Activity app;
    private Galdetia sdk;
    /** The SDK's answers, in order: "code json data". */
    private final List<String> answers = new ArrayList<>();
    private final GaldetiaCallback answer = (code, json, data) -> answers.add(code + " " + json + " " + data);

    @Before
    public void setUp() throws Exception {
        server = new GameServer(7, "s3cret");
        Galdetia.URL_BASE = Galdetia.URL_SERVICE = server.url();
        app = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted up front so HardwareId can read the telephony id; theDeviceIdIsStableAcrossCalls
        // later takes it away.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        sdk = new Galdetia(app);
        sdk.setCredentials(7, 1, "s3cret", "sender", "key", Activity.class);
        sdk.onResume();
    }

    @After
    public void tearDown() {
        sdk.onDestroy();
        server.stop();
    }

    @Test
    public void loginSucceedsOnlyWhenThePageSaysSo() throws Exception {
        server.addAccount("ana@example.org", "garden");
        sdk.loginToGaldetia(answer);
        LoginActivity login = startedLogin();
        WebView page = openLoginPage(login);
        String form = shadowOf(page).getLastLoadedUrl();
        // the user sends the page's form, first with a wrong password
        page.loadUrl(form + "&email=ana@example.org&password=weeds");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GaldetiaTools.isUserLoggedIn());
        page.loadUrl(form + "&email=ana@example.org&password=garden");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GaldetiaTools.isUserLoggedIn());
        // Only after back has closed the screen is the single answer awaited, with code 0 and the
        // logged-in email.
        back(login);
        await(() -> answers.size() == 1);
        assertEquals(0, code(0));
        assertEquals("ana@example.org", json(0).get("email").getAsString());

        // Already logged in, a second login answers at once: its code is read without any await.
        sdk.loginToGaldetia(answer);
        assertEquals(0, code(1));
        assertEquals("ana@example.org", json(1).get("email").getAsString());
    }

    @Test
    public void loginReportsCancelOnBack() throws Exception {
        sdk.loginToGaldetia(answer);
        back(startedLogin());
        await(() -> answers.size() == 1);
        // Cancelling yields code -2, apart from the -1 that other failures in these tests return.
        assertEquals(-2, code(0));
        assertEquals("User cancelled", json(0).get("error_msg").getAsString());
        assertFalse(GaldetiaTools.isUserLoggedIn());
    }

    @Test
    public void coinsAndItemsComeFromTheServersAnswer() throws Exception {
        server.addItem(1, "shovel", "Golden shovel", 30, false);
        server.addItem(2, "seeds", "Magic seeds", 5, true);
        // Answers come in call order: 0 adds 100 coins; 1 buys two shovels at 30 each, taking 60
        // and leaving the 40 asserted later; 2 is the refused seeds purchase; 3 is the balance; 4
        // is the item list.
        sdk.addCoins("100", "gift", "order-1", false, answer);
        sdk.purchaseItem("1", "1", 2, answer);
        sdk.purchaseItem("2", "1", 1, answer);
        sdk.getCoinsAmount(answer);
        sdk.getAppItems(answer);
        await(() -> answers.size() == 5);
        assertEquals(0, code(0));
        assertEquals(0, code(1));
        assertEquals(-1, code(2));
        assertEquals("Not enough coins", json(2).get("error_msg").getAsString());
        assertEquals("40", json(3).get("coins_amount").getAsString());
        assertEquals("0", json(3).get("coins_amount_B").getAsString());
        // Galdetia.items is static, filled by getAppItems in the server's order; the shovel count
        // of 2 matches the two bought above.
        assertEquals(2, Galdetia.items.items.length);
        assertEquals("Magic seeds", Galdetia.items.items[1].name);
        assertEquals(2, Galdetia.items.getAmountOfItem("shovel"));
    }

    @Test
    public void registerEmailAnswersOnceAndMarksTheDevice() throws Exception {
        // Answer 0 is -1 for the unregistered device, and the null email is refused as malformed.
        // The third call succeeds, so the fourth check answers 0.
        sdk.isDeviceRegistered(answer);
        sdk.registerEmail(null, answer);
        sdk.registerEmail("ana@example.org", answer);
        sdk.isDeviceRegistered(answer);
        await(() -> answers.size() == 4);
        assertEquals(-1, code(0));
        assertEquals("-1 {\"error_code\":-1,\"error_msg\":\"Malformed string\",\"error_msg\":\"Malformed string\"} {}", answers.get(1));
        assertEquals(0, code(2));
        assertEquals(0, code(3));
    }

    @Test
    public void aPurchaseThroughTheStoreAnswersUnpaid() {
        sdk.purchaseCoinpackFromGoogle("coins_100", "spring", true, answer);
        // This call answers on the calling thread, so no await is needed; its message is plain
        // text where json() expects JSON, so the whole line is compared.
        assertEquals("-1 Purchase of coins_100 not paid {}", answers.get(0));
    }

    @Test
    public void queuedEventsAreSentAndRemovedWhenTheServerConfirms() throws Exception {
        server.setAvailable(false);
        sdk.registerCustomEvent(5, 2, 30);
        sdk.onPause();
        // settle waits until the queued work has run, so the two queued requests are counted only
        // after every send has failed.
        settle();
        assertEquals(2, sdk.tapeDbAdapter.getAllRequests().getCount());
        assertTrue(server.events().isEmpty());
        // as if the app had been killed while sending them
        Cursor queued = sdk.tapeDbAdapter.getAllRequests();
        // Rows are rewritten with their own id and URL, so only their state changes.
        while (queued.moveToNext())
            sdk.tapeDbAdapter.updateRequest(queued.getLong(TapeDbAdapter.ID_COLUMN), queued.getString(TapeDbAdapter.URL_COLUMN), TapeDbAdapter.COMPLETED_INPROGRESS);
        queued.close();

        server.setAvailable(true);
        sdk.onResume();
        settle();
        // After the resume, only one of the two requests arrives as an event, with the id 5 and
        // duration 30 given to registerCustomEvent, so in-progress rows are still sent.
        assertEquals(1, server.events().size());
        assertEquals("5", server.events().get(0).get("id"));
        assertEquals("30", server.events().get(0).get("duration"));
        // A second resume empties the queue while the event count stays at 1, so the confirmed
        // request is not sent again.
        sdk.onResume();
        settle();
        assertEquals(0, sdk.tapeDbAdapter.getAllRequests().getCount());
        assertEquals(1, server.events().size());
    }

    @Test
    public void theWatchdogPostsOneNotificationAMessage() throws Exception {
        app.getSharedPreferences(Galdetia.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("user_email", "ana@example.org").commit();
        server.notify("Spring", "Seeds at half price");
        server.notify("Rain", "Your garden grows");
        ServiceController<NotificationWatchdog> watchdog = Robolectric.buildService(NotificationWatchdog.class).create();
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        // Each of the two messages yields one notification, numbered 1 and 2 in send order, with
        // its title as ticker text.
        await(() -> shadowOf(notices).size() == 2);
        watchdog.destroy();
        assertEquals("Spring", shadowOf(notices).getNotification(1).tickerText);
        assertEquals("Rain", shadowOf(notices).getNotification(2).tickerText);
    }

    @Test
    public void theDeviceIdIsStableAcrossCalls() throws Exception {
        // The cache field is made writable by reflection and reset before each call. The id must
        // match across those calls and be 64 lowercase hex characters.
        Field cache = HardwareId.class.getDeclaredField("sha2DeviceID");
        cache.setAccessible(true);
        cache.set(null, "");
        String id = HardwareId.getDeviceId(app);
        cache.set(null, "");
        assertEquals(id, HardwareId.getDeviceId(app));
        assertTrue(id.matches("[0-9a-f]{64}"));
        // without the phone-state permission the telephony id is refused: the same fallback stands
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        cache.set(null, "");
        assertEquals(id, HardwareId.getDeviceId(app));
    }

    @Test
    public void aDownloadReturnsTheBodyAndFailsOnANon200Answer() {
        String body = new HttpDownload().DownloadText(server.url() + "entrypoint.php?action=is_device_registered&device_id=x", app);
        assertEquals("Device not registered", JsonParser.parseString(body).getAsJsonObject().get("message").getAsString());
        // fail() throws an AssertionError, an Error and not an Exception, so this catch does not
        // swallow it; only an exception from the download lets the test pass.
        try {
            new HttpDownload().DownloadText(server.url() + "missing.php?device_id=x", app);
            fail();
        } catch (Exception expected) {
        }
    }

    private LoginActivity startedLogin() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array cell lets the lambda keep the intent it found. Waiting for an AsyncTask thread
        // in WAITING state makes sure the SDK's task is blocked before the screen is built.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // the SDK's task now waits for the screen to finish
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("AsyncTask") && t.getState() == Thread.State.WAITING));
        return Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
    }

    /** Back, as on a device: Robolectric's Back finishes without the activity's own finish(). */
    private void back(LoginActivity login) {
        login.onBackPressed();
        login.finish();
    }

    /** Taps the login button; the page loads into the WebView that takes the screen. */
    private WebView openLoginPage(LoginActivity login) {
        login.findViewById(Galdetia.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Waits until the tasks queued so far have run: the SDK runs its tasks one after another. */
    private void settle() throws InterruptedException {
        // Queues a balance request and waits for its answer; tasks run in order, so all earlier
        // tasks have finished by then. It adds one answer, which shifts later indices.
        int n = answers.size();
        sdk.getCoinsAmount(answer);
        await(() -> answers.size() > n);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
        // round so callbacks posted there run; on timeout the failure message lists the answers so
        // far.
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answers.toString(), ok);
    }

    private int code(int i) {
        return Integer.parseInt(answers.get(i).split(" ", 2)[0]);
    }

    private JsonObject json(int i) {
        String s = answers.get(i).split(" ", 2)[1];
        // The JSON lies between the first and the last space, so it may hold spaces but the
        // trailing data must not: "0 {"a":1} {}" yields {"a":1}.
        return JsonParser.parseString(s.substring(0, s.lastIndexOf(' '))).getAsJsonObject();
    }
}
