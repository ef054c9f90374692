/*
 * Wraps the app as launched by Robolectric. start passes the launcher activity class to Device,
 * and only then reads the live SokobanGame back from Gdx.app, which the launch sets. state()
 * builds a one-line summary from the current screen. For a level in play, it also reads the
 * screen's private level by reflection and counts entities in the shared GameContext entity
 * manager. waitFor relies on device.until to keep running frames, so every value read afterwards
 * reflects the game after those frames.
 */
package com.telleria.sokobangarden;

import com.badlogic.gdx.Gdx;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.plate.PressurePlate;
import com.telleria.sokobangarden.slide.SlideState;

import java.lang.reflect.Field;
import java.util.UUID;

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
        // Read in the constructor, after Device.start has returned, because the listener exists
        // only once the activity has launched.
        this.game = (SokobanGame) Gdx.app.getApplicationListener();
    }

    /** Builds the launcher activity with Robolectric; the game is created and sized, its splash shown. */
    public static RunningGame start() {
        return new RunningGame(Device.start(SokobanGardenAndroidStarter.class));
    }

    public StageScreen screen() {
        return game.currentScreen;
    }

    /**
     * What the game shows: its screen and the screen's layer (in the menu: 1 the main menu, 4 the world list); in a
     * level also the level and its board.
     */
    public String state() {
        // Read once, so the null check, the class name and the board all describe the same screen.
        StageScreen screen = game.currentScreen;
        if (screen == null) return "no screen";
        // For example "LevelSelectScreen, layer 4".
        String state = screen.getClass().getSimpleName() + ", layer " + screen.getLayer();
        return screen instanceof GamePlayScreen ? state + ", " + board((GamePlayScreen) screen) : state;
    }

    /** World and level (from 1), the map, the board's size, where the gardener stands, boxes, plates pressed. */
    private static String board(GamePlayScreen screen) {
        GameScreen level;
        try {
            // levelState is private to GamePlayScreen. Any reflection failure is rethrown
            // unchecked, so state() declares no checked exceptions.
            Field field = GamePlayScreen.class.getDeclaredField("levelState");
            field.setAccessible(true);
            level = (GameScreen) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Entities belong to the shared context, not to the level, so the counts cover whatever
        // the context holds at this moment.
        EntityManager entities = GameContext.getInstance().getEntityManager();
        // The gardener's cell comes from its GridComponent, looked up through the player id the
        // board reports.
        GridComponent gardener = entities.getComponent(level.getBoardHelper().findPlayerId(), GridComponent.class);
        int pressed = 0;
        for (UUID plate : entities.getEntitiesWith(PressurePlate.class))
            if (entities.getComponent(plate, PressurePlate.class).isPressed()) pressed++;
        // Pack and level are 0-based in the game and are shown plus one; boxes are counted as
        // SlideState entities. Example: pack 0, level 2 reads "world 1 level 3".
        return "world " + (level.getPack() + 1) + " level " + (level.getLevel() + 1) + " ("
                + LevelCatalog.getInstance().getLevelFileName(level.getPack(), level.getLevel()) + "), board "
                + level.getGrid().getSizeX() + " x " + level.getGrid().getSizeZ() + ": gardener at " + gardener.getGridX()
                + "," + gardener.getGridZ() + ", " + entities.getEntitiesWith(SlideState.class).size() + " boxes, "
                + pressed + " of " + entities.getEntitiesWith(PressurePlate.class).size() + " plates pressed";
    }

    /** Runs frames until the game shows a screen of the given type, for at most the given time. */
    public boolean waitFor(Class<? extends StageScreen> screen, float seconds) {
        // Checked after each frame with isInstance, so a null screen never matches and subclasses
        // of the type do.
        return device.until(() -> screen.isInstance(game.currentScreen), seconds);
    }
}
