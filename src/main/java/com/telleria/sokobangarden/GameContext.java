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
     * Field initializers run before this body, so levelLoader and levelAvailability already exist
     * when reset() is called.
     */
    private GameContext() {
        levelAvailability.reset();
        worldStats = new SoundEffects();
        worldAvailability = new AvailabilityWorlds();
    }

    public static GameContext getInstance() {
        if (instance == null) {
            instance = new GameContext();
        }
        return instance;
    }

    public void setListener(com.telleria.Kiwano3dFramework.camera.control.CameraController newListener) {
        this.listener = newListener;
    }

    public AvailabilityWorlds getWorldAvailability() {
        return worldAvailability;
    }

    /**
     * Replaces the held instance with a freshly loaded one, so callers still holding the old
     * object keep stale data.
     */
    public AvailabilityLvls refreshLevelAvailability() {
        this.levelAvailability = this.levelLoader.loadAvailability();
        this.levelAvailability.reset();
        return this.levelAvailability;
    }

    public AvailabilityLvls getLevelAvailability() {
        return this.levelAvailability;
    }

    public GameSettings getLevelLoader() {
        return levelLoader;
    }

    public TweenManager getTracker() {
        return this.tracker;
    }

    public InputGate getAudio() {
        return this.audio;
    }

    public ScoreCounter getScoreboard() {
        return this.scoreboard;
    }

    public CameraController getLevelRenderer() {
        return levelRenderer;
    }

    public EntityManager getClock() {
        return clock;
    }

    public Grid getTint() {
        return this.tint;
    }

    public com.telleria.Kiwano3dFramework.camera.control.CameraController getListener() {
        return this.listener;
    }

    public PendingAction getPendingAction() {
        return this.pendingAction;
    }

    public SoundEffects getWorldStats() {
        return worldStats;
    }

    // releases the shared state; the next getInstance() builds a fresh context
    public void dispose() {
        clock.clear();
        clock = null;
        tint = null;
        listener = null;
        pendingAction = null;
        levelRenderer = null;
        scoreboard = null;
        audio = null;
        // tracker.killAll() must run before the reference is cleared.
        tracker.killAll();
        tracker = null;
        levelLoader = null;
        levelAvailability = null;
        worldStats = null;
        instance = null;
    }

    private com.telleria.Kiwano3dFramework.camera.control.CameraController listener;
    private EntityManager clock = new EntityManager();
    private Grid tint = new Grid(1f, 0.5f, 1f);
    private PendingAction pendingAction = new PendingAction();
    private GameSettings levelLoader = new GameSettings();
    /**
     * This must stay below tint and levelLoader, because initializers run in textual order and an
     * earlier position would be an illegal forward reference.
     */
    private CameraController levelRenderer = new CameraController(tint, levelLoader);
    private ScoreCounter scoreboard = new ScoreCounter();
    private InputGate audio = new InputGate();
    private TweenManager tracker = new TweenManager();
    /**
     * This depends on levelLoader being initialised above it.
     */
    private AvailabilityLvls levelAvailability = levelLoader.loadAvailability();
    private SoundEffects worldStats;
    private AvailabilityWorlds worldAvailability;
}
