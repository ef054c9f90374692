/*
 * Holds the game's shared session objects (entities, grid, cameras, settings, scoring, input gate,
 * tweens, level and world availability, sounds) behind a singleton that is created lazily. The
 * field initializers run in textual order. The constructor then resets the loaded level
 * availability and creates the sound effects and world availability. dispose empties the entity
 * manager, kills running tweens, nulls most references and drops the singleton, so the next
 * getInstance call builds everything anew. Code that still holds the old context afterwards gets
 * null from most of its getters.
 */
package com.telleria.sokobangarden;

import aurelienribon.tweenengine.TweenManager;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.sokobangarden.assets.SoundEffects;
import com.telleria.sokobangarden.input.InputGate;
import com.telleria.sokobangarden.camera.CameraController;
import com.telleria.sokobangarden.score.ScoreCounter;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityWorlds;
import com.telleria.sokobangarden.stats.GameSettings;

public class GameContext {
    private static GameContext instance;

    /**
     * Field initializers run before this body, so settings and levelAvailability already exist
     * when reset() is called.
     */
    private GameContext() {
        levelAvailability.reset();
        soundEffects = new SoundEffects();
        worldAvailability = new AvailabilityWorlds();
    }

    public static GameContext getInstance() {
        // The first call builds the context; later calls reuse it until dispose clears the static
        // field.
        if (instance == null) {
            instance = new GameContext();
        }
        return instance;
    }

    /**
     * This is the framework's camera controller, separate from the game's CameraController, which
     * is built from grid and settings.
     */
    public void setCameraControl(com.telleria.Kiwano3dFramework.camera.control.CameraController newCameraControl) {
        this.cameraControl = newCameraControl;
    }

    public AvailabilityWorlds getWorldAvailability() {
        return worldAvailability;
    }

    /**
     * Replaces the current availability with a fresh load from settings and resets it, matching
     * what the constructor does for the first load.
     */
    public AvailabilityLvls refreshLevelAvailability() {
        this.levelAvailability = this.settings.loadAvailability();
        this.levelAvailability.reset();
        return this.levelAvailability;
    }

    public AvailabilityLvls getLevelAvailability() {
        return this.levelAvailability;
    }

    public GameSettings getSettings() {
        return settings;
    }

    public TweenManager getTweenManager() {
        return this.tweenManager;
    }

    public InputGate getInputGate() {
        return this.inputGate;
    }

    public ScoreCounter getScoreboard() {
        return this.scoreboard;
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public Grid getGrid() {
        return this.grid;
    }

    public com.telleria.Kiwano3dFramework.camera.control.CameraController getCameraControl() {
        return this.cameraControl;
    }

    public PendingAction getPendingAction() {
        return this.pendingAction;
    }

    public SoundEffects getSoundEffects() {
        return soundEffects;
    }

    // releases the shared state; the next getInstance() builds a fresh context
    public void dispose() {
        // Emptying the manager before dropping the reference means any holder of it sees it empty.
        entityManager.clear();
        entityManager = null;
        grid = null;
        cameraControl = null;
        pendingAction = null;
        cameraController = null;
        scoreboard = null;
        inputGate = null;
        // tweenManager.killAll() must run before the reference is cleared.
        tweenManager.killAll();
        tweenManager = null;
        settings = null;
        levelAvailability = null;
        soundEffects = null;
        // Clearing the static field is what makes getInstance build a new context;
        // worldAvailability is left as is and goes with this instance.
        instance = null;
    }

    /**
     * Starts null and is set only through setCameraControl.
     */
    private com.telleria.Kiwano3dFramework.camera.control.CameraController cameraControl;
    private EntityManager entityManager = new EntityManager();
    private Grid grid = new Grid(1f, 0.5f, 1f);
    private PendingAction pendingAction = new PendingAction();
    private GameSettings settings = new GameSettings();
    /**
     * This must stay below grid and settings, because initializers run in textual order and an
     * earlier position would be an illegal forward reference.
     */
    private CameraController cameraController = new CameraController(grid, settings);
    private ScoreCounter scoreboard = new ScoreCounter();
    private InputGate inputGate = new InputGate();
    private TweenManager tweenManager = new TweenManager();
    /**
     * This depends on settings being initialised above it.
     */
    private AvailabilityLvls levelAvailability = settings.loadAvailability();
    /**
     * These two are assigned in the constructor body, after every initializer above has run.
     */
    private SoundEffects soundEffects;
    private AvailabilityWorlds worldAvailability;
}
