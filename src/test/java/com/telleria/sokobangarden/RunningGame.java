package com.telleria.sokobangarden;

import com.badlogic.gdx.Gdx;
import com.telleria.Kiwano3dFramework.scene.StageScreen;

import net.midalor.device.Device;
import net.midalor.sokobangarden.SokobanGardenAndroidStarter;

/**
 * The app started on the host for tests that need it running (in a Robolectric test): drive it with
 * {@link #device} (frame, frames, seconds, until, tap, drag, key, run) and read the game's state. Never destroy
 * the activity: the starter's onDestroy ends the process.
 */
public final class RunningGame {
    public final Device device;
    public final SokobanGame game;

    private RunningGame(Device device) {
        this.device = device;
        this.game = (SokobanGame) Gdx.app.getApplicationListener();
    }

    /** Builds the launcher activity with Robolectric; the game is created and sized, its splash shown. */
    public static RunningGame start() {
        return new RunningGame(Device.start(SokobanGardenAndroidStarter.class));
    }

    public StageScreen screen() {
        return game.currentScreen;
    }

    /** What the game shows: its screen and the screen's layer (in the menu: 1 the main menu, 4 the world list). */
    public String state() {
        StageScreen screen = game.currentScreen;
        return screen == null ? "no screen" : screen.getClass().getSimpleName() + ", layer " + screen.getLayer();
    }

    /** Runs frames until the game shows a screen of the given type, for at most the given time. */
    public boolean waitFor(Class<? extends StageScreen> screen, float seconds) {
        return device.until(() -> screen.isInstance(game.currentScreen), seconds);
    }
}
