/*
 * Opens a level from a fresh launch and checks three things through taps: the camera's view modes
 * and pinch zoom, the tutorial windows of the early levels, and the pause menu's sound button. The
 * tests read GameContext's camera controller and settings, the stage's actors, and the music
 * asset. openLevel() and tap() wait for each layer before moving on. giveUp() advances one level,
 * so consecutive tutorial levels can be reached in one run. shows() finds a visible image by atlas
 * region identity, and the button-icon checks rely on it.
 */
package com.telleria.sokobangarden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.RunningGame;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.camera.CameraController;
import com.telleria.sokobangarden.camera.ViewMode;
import com.telleria.sokobangarden.stats.GameSettings;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;
import com.telleria.sokobangarden.menu.LevelSelectScreen;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** View, tutorial and sound in a level, through the running app: in-game buttons as placed by InGameMenus (1280 x 800, y from the top). */
@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest {
    private RunningGame app;

    /** From launch: Play, world 1, then the level button at x, y (row 1: y 114, row 2: y 254; column 1: x 499). */
    private void openLevel(int x, int y) {
        app = RunningGame.start();
        assertTrue(app.waitFor(LevelSelectScreen.class, 10));
        app.device.seconds(1);
        // Play leads to layer 4 and world 1 to layer 31. The level button then opens the game
        // screen.
        tap(640, 352, 4);
        tap(640, 424, 31);
        app.device.tap(x, y);
        assertTrue(app.waitFor(GamePlayScreen.class, 10));
    }

    /** A finger at x, y; then the layer it leads to, once its buttons have come in. */
    private void tap(int x, int y, int layer) {
        app.device.tap(x, y);
        assertTrue(app.device.until(() -> app.screen().getLayer() == layer, 2));
        app.device.seconds(1);
    }

    /** Pause, then give up: the next level loads, its tutorial window may open at once. */
    private void giveUp() {
        tap(96, 160, 12);
        app.device.tap(400, 720);
        // Waits for any layer other than 12, because the next level may open on a tutorial window
        // instead of the game layer.
        assertTrue(app.device.until(() -> app.screen().getLayer() != 12, 2));
    }

    /** In the pause menu 2D/3D and rotate set the camera's view mode (kept in the settings); two fingers spread zoom in. */
    @Test
    public void cameraSwitches2d3dRotatesAndPinchZooms() {
        openLevel(499, 114);
        CameraController view = GameContext.getInstance().getCameraController();
        GameSettings settings = GameContext.getInstance().getSettings();
        assertEquals(ViewMode.ISO, view.getViewMode());
        tap(96, 160, 12);
        // This button toggles between 3D and 2D: ISO becomes TOPDOWN and then ISO again. It always
        // shows the icon of the mode it would switch to.
        app.device.tap(88, 424);
        assertEquals(ViewMode.TOPDOWN, view.getViewMode());
        assertTrue(shows("data/ingame/InGameUI.pack", "3d") && !shows("data/ingame/InGameUI.pack", "2d"));
        app.device.tap(88, 424);
        assertEquals(ViewMode.ISO, view.getViewMode());
        assertTrue(shows("data/ingame/InGameUI.pack", "2d") && !shows("data/ingame/InGameUI.pack", "3d"));
        app.device.tap(88, 424);
        // Back in TOPDOWN, rotate sets the 0-degree top-down mode. Both choices are stored in the
        // settings.
        app.device.tap(188, 424);
        assertEquals(ViewMode.DEGREE_0_TOP_DOWN, view.getViewMode());
        assertFalse(settings.is3dCam());
        assertTrue(settings.is0DegCam());
        tap(336, 360, 10);
        PerspectiveCamera camera = (PerspectiveCamera) GameContext.getInstance().getCameraControl().getCamera();
        // The field of view is read before the pinch.
        float fov = camera.fieldOfView;
        app.device.pinch(640, 400, 150, 450, 0.4f).seconds(1);
        // Spreading the two fingers must narrow the field of view by more than 2 degrees.
        assertTrue(fov + " to " + camera.fieldOfView, camera.fieldOfView < fov - 2);
    }

    /** Levels 4 to 6 of world 1 open the zoom, tap and box-move windows, OK closes them; level 7 plays a swipe hint. */
    @Test
    public void tutorialWindowsShowAndCloseWithOkAndGestureHintsPlay() {
        openLevel(499, 254);
        // Levels 4, 5 and 6 open window layers 15, 16 and 17 in turn. OK returns to layer 10, and
        // giving up moves to the next level.
        int[] windows = {15, 16, 17};
        for (int window : windows) {
            assertTrue(app.device.until(() -> app.screen().getLayer() == window, 2));
            app.device.seconds(1);
            tap(942, 546, 10);
            giveUp();
        }
        // After level 6 is given up, level 7 shows the finger image of its swipe hint within 2
        // seconds.
        assertTrue(app.device.until(() -> shows("data/ingame/tutorial.pack", "tut-finger"), 2));
    }

    /** Whether the stage shows an image of the given atlas region. */
    private boolean shows(String atlas, String region) {
        try {
            // Regions are compared by reference, so the atlas must return the same object the
            // stage's images hold.
            Object wanted = AssetLoader.getInstance().findRegion(atlas, region);
            for (Actor actor : ((Stage) MenuJobsTest.field(app.screen(), "stage")).getActors())
                if (actor.isVisible() && actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == wanted)
                    return true;
            return false;
        } catch (Exception e) {
            // Reflection failures become assertion errors, so shows() can be called inside the
            // until() lambda.
            throw new AssertionError(e);
        }
    }

    /** The pause menu's sound button turns the music off, then the sound, then both on again. */
    @Test
    public void soundButtonTurnsMusicOffThenSoundThenBothOn() throws Exception {
        openLevel(499, 114);
        GameSettings settings = GameContext.getInstance().getSettings();
        // The asset manager is private to AssetLoader and is reached by reflection to fetch the
        // music.
        Method assets = AssetLoader.class.getDeclaredMethod("getAssetManager");
        assets.setAccessible(true);
        Music music = ((AssetManager) assets.invoke(AssetLoader.getInstance())).get("data/sounds/music.ogg", Music.class);
        assertTrue(music.isPlaying());
        tap(96, 160, 12);
        // Each row is the expected pair of sound and music after one tap. Music goes off, then
        // sound, then both come back on.
        boolean[][] steps = {{true, false}, {false, false}, {true, true}};
        for (boolean[] step : steps) {
            app.device.tap(170, 540);
            assertEquals(step[0], settings.isSoundOn());
            assertEquals(step[1], settings.isMusicOn());
            // The playing state of the music follows the music setting at every step.
            assertEquals(step[1], music.isPlaying());
        }
    }
}
