/*
 * Drives the started app as a player would. Taps and drags go to screen points through
 * RunningGame's device, and time advances in seconds and frames. Results are read from the current
 * screen's layer, the actors on its stage, the intents it starts, and the persisted settings and
 * progress. Helpers reach private fields by reflection, walking class hierarchies and actor
 * groups. restart disposes the shared GameContext and comes back through the menu, so anything
 * still present afterwards must have been kept in preferences.
 */
package com.telleria.sokobangarden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telleria.Kiwano3dFramework.scene.menu.scroll.ScrollList;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.RunningGame;
import com.telleria.sokobangarden.stats.GameSettings;
import com.telleria.sokobangarden.stats.InAppItems;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;
import com.telleria.sokobangarden.menu.LevelSelectScreen;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;
import com.telleria.sokobangarden.util.Flags;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Menus (splash, worlds and levels, controls, sound, credits and links, progress kept), driven through the running app at screen points (1280 x 800, y down). */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    static final int BACK = KeyEvent.KEYCODE_BACK;

    /** A started app, past the splash and the main menu's entry. */
    static RunningGame menu() {
        RunningGame app = RunningGame.start();
        app.device.seconds(2.7f).tap(640, 400); // the menu loads from 2.5 s; a tap skips the rest of the splash
        assertTrue(app.waitFor(LevelSelectScreen.class, 5));
        app.device.seconds(3); // the buttons slide in for up to 2.75 s
        return app;
    }

    /** The app started again, as a new process finds it: no game state but the preferences. */
    static RunningGame restart() {
        // The same activity and preferences remain; only the context's in-memory state is dropped.
        GameContext.getInstance().dispose();
        return menu();
    }

    static int layer(RunningGame app) {
        return app.screen().getLayer();
    }

    /**
     * Searches declared fields from the object's own class up through its superclasses, so a field
     * in a subclass wins over a same-named one higher up.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass();; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
    }

    /** Every actor on the screen's stage. */
    static List<Actor> actors(RunningGame app) throws Exception {
        // The list grows while it is walked: each Group's children are appended and then reached
        // by the same index loop, so nested groups are flattened breadth-first.
        List<Actor> all = new ArrayList<>(Arrays.asList(((Stage) field(app.screen(), "stage")).getActors().toArray()));
        for (int i = 0; i < all.size(); i++)
            if (all.get(i) instanceof Group) all.addAll(Arrays.asList(((Group) all.get(i)).getChildren().toArray()));
        return all;
    }

    /**
     * Returns the first image, in actors() order, whose region name is among those given, or null
     * if none matches.
     */
    static Image image(RunningGame app, String... regions) throws Exception {
        for (Actor a : actors(app))
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && Arrays.asList(regions).contains(((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name))
                return (Image) a;
        return null;
    }

    static String name(Image image) {
        return ((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }

    static List<String> texts(RunningGame app) throws Exception {
        List<String> texts = new ArrayList<>();
        for (Actor a : actors(app))
            if (a.getClass().getSimpleName().equals("TextActor")) texts.add((String) field(field(a, "owner"), "text"));
        return texts;
    }

    static int page(RunningGame app) throws Exception {
        // The page of the screen's private scroll panel; 0 is the first page.
        return ((ScrollList) field(app.screen(), "panel")).getPage();
    }

    /** The addresses of the view intents started since the last call. */
    static List<String> urls(RunningGame app) {
        AndroidApplication activity = app.device.activity();
        List<String> urls = new ArrayList<>();
        // Each call takes one started intent until none remain, so a later call sees only intents
        // started after this one. Non-view intents are dropped, and the list comes out in the
        // order the pages were opened, as the expected lists below show.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
            if (Intent.ACTION_VIEW.equals(i.getAction())) urls.add(0, i.getDataString()); // the latest comes first
        return urls;
    }

    @Test
    public void splashThenMainMenuBackToItThenClosed() throws Exception {
        RunningGame app = RunningGame.start();
        app.device.seconds(3.5f).tap(640, 400); // menu assets are loaded from 2.5 s; the splash alone waits 5 s
        // Only half a second is allowed, because the tap has already cut the splash short.
        assertTrue(app.waitFor(LevelSelectScreen.class, 0.5f));
        app.device.seconds(1.5f).tap(640, 352); // play: the worlds
        // Play leads from the main menu, layer 1, to the world list, layer 4; Back returns to 1.
        assertEquals(4, layer(app));
        app.device.key(BACK);
        assertEquals(1, layer(app));
        AndroidApplication activity = app.device.activity();
        assertFalse(activity.isFinishing());
        // A second Back on the main menu finishes the activity; two frames let it take effect
        // before the check.
        app.device.key(BACK).frames(2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void worldsOpenLockedOnesOfferUnlockAllAndLevelListsPage() throws Exception {
        RunningGame app = menu();
        // Screen points: (640, 352) is play, (778, 652) the right arrow, (470, 652) the left
        // arrow, and (640, 424) the world in the middle.
        app.device.tap(640, 352).seconds(1).tap(778, 652).seconds(1); // play, arrow right: world 2, locked
        // A locked world shows 0 against its award threshold, taken from world availability at
        // index 1, the second world.
        assertTrue(texts(app).contains("0/" + GameContext.getInstance().getWorldAvailability().getAwardThreshold(1)));
        // Tapping the locked world starts the unlock-all purchase, seen only in the log, and the
        // screen stays on layer 4.
        app.device.tap(640, 424);
        assertEquals(4, layer(app));
        assertTrue(ShadowLog.getLogsForTag("InAppPayments").stream().anyMatch(l -> l.msg.contains("unlock_all_lvls")));
        // Four right arrows from world 2 reach the ad slot, the sixth entry; five left arrows
        // later bring the list back to world 1.
        for (int i = 0; i < 4; i++) app.device.tap(778, 652);
        app.device.seconds(1).tap(640, 424); // the ad slot
        assertTrue(urls(app).get(0).startsWith("market://details?id="));
        for (int i = 0; i < 5; i++) app.device.tap(470, 652);
        app.device.seconds(1).tap(640, 424); // world 1, open
        // World 1 is open, so its level list appears as layer 31, starting on page 0.
        assertEquals(31, layer(app));
        app.device.tap(778, 652); // arrow right
        assertEquals(1, page(app));
        // A drag to the right goes back a page and a drag to the left goes forward; the waits let
        // each scroll settle.
        app.device.seconds(0.5f).drag(300, 400, 900, 400, 0.3f);
        assertEquals(0, page(app));
        app.device.seconds(0.5f).drag(900, 400, 300, 400, 0.3f);
        assertEquals(1, page(app));
        app.device.tap(470, 652).seconds(1); // arrow left
        assertEquals(0, page(app));
        // A locked level ignores the tap, so the layer stays 31.
        app.device.tap(499, 536).seconds(0.2f); // level 10, locked
        assertEquals(31, layer(app));
        app.device.tap(499, 114); // level 1
        // Level 1 first moves to layer 3, then GamePlayScreen appears within 3 s.
        assertEquals(3, layer(app));
        assertTrue(app.waitFor(GamePlayScreen.class, 3));
    }

    @Test
    public void controlsLayoutIsKeptLoggedAndUsedByTheNextLevel() throws Exception {
        RunningGame app = menu();
        List<String> events = new ArrayList<>();
        // Installed after the menu has started, so only events caused by this test are recorded,
        // each as its name followed by its parameter map.
        ServiceLocator.getInstance().setStatisticService(new StatisticService() {
            public void startSession() {}
            public void logEvent(String name, Map params) { events.add(name + params); }
            public void endSession() {}
        });
        // Controls, then the right arrow to the second layout, then its button; the stored
        // controls value becomes 1.
        app.device.tap(640, 563).seconds(1).tap(778, 652).seconds(1).tap(640, 440); // controls, "corners"
        assertEquals(1, GameContext.getInstance().getSettings().getControls());
        app.device.key(BACK);
        // Exactly one event has been logged by the time Back leaves the controls, with the layout
        // value as the code spells it.
        assertEquals("[ControlsChange{ControlsLayout=Cornels}]", events.toString());
        // Play, world 1, then level 1, which is built with the stored layout.
        app.device.tap(640, 352).seconds(1).tap(640, 424).seconds(1).tap(499, 114);
        assertTrue(app.waitFor(GamePlayScreen.class, 3));
        app.device.seconds(1.5f);
        // Stage y counts upward, so above 400 is the upper half of the 800-high stage.
        assertTrue(image(app, "arrow-w").getY() > 400); // the corner layout's west arrow, top left
    }

    @Test
    public void soundButtonCyclesSoundAndMusicAndIsKept() throws Exception {
        RunningGame app = menu();
        String[] icons = { "sound-on", "music-off", "sound-off" };
        // Whichever of the three icons is showing; the same Image is read again each turn as its
        // drawable changes.
        Image icon = image(app, icons);
        List<String> seen = new ArrayList<>();
        // Each turn records the icon and settings before tapping (1201, 360): all on, music off,
        // both off, then all on again.
        for (int i = 0; i < 4; i++) {
            GameSettings s = GameContext.getInstance().getSettings();
            seen.add(name(icon) + " " + s.isSoundOn() + " " + s.isMusicOn());
            app.device.tap(1201, 360);
        }
        assertEquals(Arrays.asList("sound-on true true", "music-off true false", "sound-off false false",
                "sound-on true true"), seen);
        // The loop's last tap comes after its last record and moves the setting on to music off,
        // which the restarted menu reads back from preferences.
        app = restart(); // after a fourth tap: sound only
        GameSettings s = GameContext.getInstance().getSettings();
        assertEquals("music-off true false", name(image(app, icons)) + " " + s.isSoundOn() + " " + s.isMusicOn());
    }

    @Test
    public void creditsAndSocialLinksOpenTheirPagesAndTheBonusGrantsOnce() throws Exception {
        RunningGame app = menu();
        app.device.tap(1155, 669).seconds(1); // info: the credits
        app.device.tap(598, 591).tap(640, 453).tap(640, 304).tap(640, 304); // libgdx, the musician, the developer twice
        // Four taps give four pages in tap order, the developer page twice.
        assertEquals(Arrays.asList("http://libgdx.com", "http://studio.example/", "http://developer.example",
                "http://developer.example"), urls(app));
        // Back leaves the credits; then the social button and its two links are tapped.
        app.device.tap(96, 400).seconds(3).tap(1153, 563).seconds(1).tap(429, 432).tap(851, 432); // back, social
        assertEquals(Arrays.asList("https://twitter.com/ExampleStudio", "http://www.facebook.com/ExampleStudio"), urls(app));
        assertFalse(InAppItems.isAllLevelsUnlocked()); // the starter's flag keeps the bonus off
        for (int run = 0; run < 2; run++) { // granted in the first run only: still 80 coins after the second
            app = restart();
            // Set after each restart, because disposing the context comes before it and the menu
            // taps below need it on.
            Flags.bonusPackEnabled = true;
            app.device.tap(1155, 669).seconds(1).tap(640, 304).tap(640, 304);
            assertTrue(InAppItems.isAllLevelsUnlocked());
            assertEquals(80, InAppItems.getAvailability());
        }
    }

    @Test
    public void progressAwardsSettingsAndBoughtItemsAreKeptAcrossARestart() throws Exception {
        RunningGame app = menu();
        Flags.bonusPackEnabled = true; // a test's own call: the developer-site bonus is the one item had without a store
        app.device.tap(1201, 360).tap(1155, 669).seconds(1).tap(640, 304).tap(640, 304); // sound only; credits: the bonus
        app.device.tap(96, 400).seconds(2).tap(640, 352).seconds(1).tap(640, 424).seconds(1).tap(499, 114); // world 1, level 1
        assertTrue(app.waitFor(GamePlayScreen.class, 3));
        // Two pushes with no undos; the awards this earns are checked after the restart.
        app.device.seconds(2).tap(72, 608).seconds(1).tap(187, 608).seconds(2); // west, north: solved
        assertEquals(11, layer(app));
        app = restart();
        AvailabilityLvls progress = GameContext.getInstance().getLevelAvailability();
        // All three of world 1, level 1's marks come back from preferences after the restart.
        assertTrue(progress.isSolved(0, 0) && progress.isPushed(0, 0) && progress.isUndone(0, 0));
        assertEquals(3, progress.countAwards());
        GameSettings s = GameContext.getInstance().getSettings();
        assertTrue(s.isSoundOn() && !s.isMusicOn());
        // The bonus granted before the restart is still unlocked and still worth 80.
        assertTrue(InAppItems.isAllLevelsUnlocked());
        assertEquals(80, InAppItems.getAvailability());
    }
}
