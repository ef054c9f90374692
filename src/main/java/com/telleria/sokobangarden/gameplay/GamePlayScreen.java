/*
 * Runs one gameplay level. The constructor builds the level state, world updater, award translator
 * and in-game menus, while show creates the input handlers, renderer and menu entities and starts
 * on layer 10. Each render first drains the shared PendingAction, which asks for a retry, a
 * give-up, the next level or the completion window, and then advances the stage, tweens, camera,
 * entity updates, world and tutorial hints. Completing a level turns pushes and undos into gold
 * and silver awards, saves availability and logs statistics, and when signed in it submits
 * progress and unlocks badges.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.KiwanoUtils.ScreenData;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.UpdateSystem;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.input.InputDispatcher;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.LevelAction;
import com.telleria.sokobangarden.PendingAction;
import com.telleria.sokobangarden.ScreenId;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.control.swipe.SwipeController;
import com.telleria.sokobangarden.tracking.BoardInputHandler;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.world.WorldUpdater;
import com.telleria.sokobangarden.prefs.PrefsManager;
import com.telleria.sokobangarden.firefly.GameRenderer;
import com.telleria.sokobangarden.score.ScoreCounter;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;
import com.telleria.sokobangarden.score.lvlavailability.Score2AwardTranslator;
import com.telleria.sokobangarden.tutorial.hints.TutorialHintController;
import com.telleria.sokobangarden.stats.GameSettings;
import com.telleria.sokobangarden.util.BadgeNames;
import com.telleria.sokobangarden.util.SolutionRecorder;

import java.util.HashMap;
import java.util.Map;

public class GamePlayScreen extends StageScreen {
    /**
     * Both gesture handlers are created in show and are null until then; pause and dispose remove
     * their detectors from the InputDispatcher, and resume adds them back.
     */
    SwipeController swipeController;
    BoardInputHandler boardInputHandler;
    /**
     * Created in initEntities, so it exists only after show; render calls its update every frame.
     */
    TutorialHintController tutorialHints;
    SokobanGame screenManager;
    UpdateSystem updateSystem;
    GameScreen levelState;
    WorldUpdater worldUpdater;
    Score2AwardTranslator awardTranslator;
    InGameMenus menus;

    /**
     * Input handlers, the renderer and menu entities wait for show. Here the pack and level
     * indices only seed the GameScreen, and the menus share the same award translator that
     * checkLevelCompletion uses.
     */
    public GamePlayScreen(SokobanGame screenManager, int pack, int level) {
        this.screenManager = screenManager;

        EntityManager entityManager = GameContext.getInstance().getEntityManager();
        updateSystem = new UpdateSystem(entityManager);
        levelState = new GameScreen(pack, level);
        worldUpdater = new WorldUpdater(levelState, this);
        awardTranslator = new Score2AwardTranslator();
        menus = new InGameMenus(levelState, this, screenManager, awardTranslator);
    }

    /**
     * Sends one LvlSolved event with the level name and the push and undo counts as strings. Only
     * pack 0, level 0 also sends an FpsLog event.
     */
    private void logLevelSolved(int pack, int level, String name, int pushCount, int undoCount) {
        StatisticService stats = ServiceLocator.getInstance().getStatisticService();

        Map<String, String> info = new HashMap<>(4, 1);
        info.put("LevelName", name);
        info.put("PushesCount", Integer.toString(pushCount));
        info.put("UndoCount", Integer.toString(undoCount));

        stats.logEvent("LvlSolved", info);

        boolean shouldStat = pack == 0 && level == 0;
        if (shouldStat) {
            logFps();
        }
    }

    /**
     * Unlike logLevelSolved, this reads the push and undo counts straight from the shared
     * scoreboard at the moment the level is given up.
     */
    private void logLevelGivenUp(String name) {
        ScoreCounter scoreCounter = GameContext.getInstance().getScoreboard();
        StatisticService stats = ServiceLocator.getInstance().getStatisticService();

        int pushes = scoreCounter.getPushCount();
        int undos = scoreCounter.getUndos();

        Map<String, String> data = new HashMap<>(4);
        data.put("LevelName", name);
        data.put("PushesCount", Integer.toString(pushes));
        data.put("UndoCount", Integer.toString(undos));

        stats.logEvent("LvlGivedUp", data);
    }

    /**
     * Decides whether this result is recorded. An unfinished level always qualifies. For a
     * finished one, the new result is worth 1, raised to 2 with gold, plus 1 with silver, and it
     * qualifies when that is at least the stored award count. Example: with 2 stored, a
     * silver-only run gives 1 + 1 = 2, and 2 >= 2 records it again, while a run with neither medal
     * gives 1 and is not recorded.
     */
    private boolean meetsAwardThreshold(int pack, int level, AvailabilityLvls availabilityLvls, boolean gold, boolean silver) {
        boolean score = !availabilityLvls.isFinished(pack, level);

        if (!score) {
            int allAwards = 1;

            allAwards = gold ? 2 : allAwards;
            allAwards = silver ? allAwards + 1 : allAwards;

            if (allAwards >= availabilityLvls.getAwards(pack, level)) {
                score = true;
            }
        }

        return score;
    }

    /**
     * Runs only while signed in to game services. It unlocks the master badge once every award
     * of the pack is won, and the adept badge once the world is completed.
     */
    private void unlockWorldBadges(int pack) {
        // Called on every completion window, not only the first; the master badge needs the awards
        // counted in the world to equal the pack's maximum.
        boolean signedIn = PrefsManager.isSignedIn();
        if (signedIn) {
            AvailabilityLvls availabilityLvls = GameContext.getInstance().getLevelAvailability();
            int completion = availabilityLvls.countAwardsInWorld(pack);
            int levels = availabilityLvls.getMaxAwards(pack);

            if (completion == levels) {
                PrefsManager.unlockBadge(BadgeNames.getMasterBadge(pack));
            }

            if (availabilityLvls.isWorldCompleted(pack)) {
                PrefsManager.unlockBadge(BadgeNames.getAdeptBadge(pack));
            }
        }
    }

    private void addAdLayerListener() {
        addLayerListener(new AdLayerListener(this));
    }

    /**
     * Adds the menu and tutorial entities, then the hint controller, which is handed this screen's
     * stage, and the exit dialog last; it is only called from show, after init.
     */
    private void initEntities() {
        menus.addArrows();
        menus.addBlackBackground();
        menus.addPauseMenu();
        menus.addSolutionButtons();
        menus.addNoSolutionsDialog();
        menus.addUseSolutionDialog();
        menus.addNextLevelMenu();

        menus.addBoxTokenTutorial();
        menus.addTapTutorial();
        menus.addBoxMoveTutorial();
        menus.addZoomTutorial();

        EntityManager entityManager = GameContext.getInstance().getEntityManager();
        tutorialHints = new TutorialHintController(entityManager, levelState, stage, this);

        menus.addExitDialog();
    }

    /**
     * Reads the pending action once into action, so a change made during this call is seen only on
     * the next frame. GIVE_UP_LVL switches the pending action to LOAD_NEXT_LVL, and the level is
     * advanced by the following render rather than this one. The reset, next-level and window
     * branches set it back to EMPTY so each runs once.
     */
    private void processActions() {

        PendingAction pending = GameContext.getInstance().getPendingAction();
        LevelAction action = pending.getAction();


        // Same steps as RESET_LVL below, but also clears the scoreboard counters.
        if (action.equals(LevelAction.RESET_LVL_AND_STATS)) {
            levelState.retryLevel();
            worldUpdater.init();
            // Layer 10 is the layer show starts on and the one every reset or level advance
            // returns to.
            layers.setLayer(10);
            pending.setAction(LevelAction.EMPTY);
            GameContext.getInstance().getScoreboard().reset();
            GameContext.getInstance().getSoundEffects().playMusic();
            pending.setAction(LevelAction.EMPTY);

            // Clearing the recorder keeps moves from the earlier attempt out of a solution that
            // checkLevelCompletion may save.
            SolutionRecorder.getInstance().reset();
        }
        if (action.equals(LevelAction.RESET_LVL)) {

            levelState.retryLevel();
            worldUpdater.init();
            layers.setLayer(10);
            pending.setAction(LevelAction.EMPTY);
            GameContext.getInstance().getSoundEffects().playMusic();

            SolutionRecorder.getInstance().reset();
        }
        // The give-up is recorded now, while the level index still points at the abandoned level;
        // the move onward happens on the next frame.
        if (action.equals(LevelAction.GIVE_UP_LVL)) {
            pending.setAction(LevelAction.LOAD_NEXT_LVL);
            giveUpCurrentLevel();
        }

        // On the last level of the last pack, this goes to the credits. On the last level of
        // another pack, it shows the next world. Otherwise it advances within the pack. With 20
        // levels, index 19 is the last.
        if (action.equals(LevelAction.LOAD_NEXT_LVL)) {
            pending.setAction(LevelAction.EMPTY);
            int levelCount = LevelCatalog.getInstance().getLevelCount(levelState.getPack());
            int packCount = LevelCatalog.getInstance().getPackCount();
            boolean isLastLvl = levelState.getLevel() == levelCount - 1;
            boolean isLastPackage = levelState.getPack() == (packCount - 1);

            if (isLastLvl && isLastPackage) {
                goToCredits();
            } else {
                if (isLastLvl) {
                    // Finishing a pack that is not the last one leaves this screen for the main
                    // menu's view of the next pack, rather than loading that pack's first level
                    // here.
                    showWorld(levelState.getPack() + 1);
                } else {
                    levelState.nextLevel();
                    worldUpdater.init();
                    layers.setLayer(10);
                    GameContext.getInstance().getSoundEffects().playMusic();
                    SolutionRecorder.getInstance().reset();
                }
            }
        }
        if (action.equals(LevelAction.SHOW_NEXT_LVL_WINDOW)) {

            // The layer 11 check makes marking, scoring, pausing the music and the interstitial
            // happen only when the window is not already showing. Progress submission and badges
            // below run either way.
            boolean shouldLayerChange = layers.getLayer() != 11;
            if (shouldLayerChange) {
                layers.setLayer(11);


                // The level is marked passed before checkLevelCompletion reads and stores
                // availability.
                LevelCompletionTracker.markLevelPassed(levelState);

                checkLevelCompletion();

                GameContext.getInstance().getSoundEffects().pauseMusic();

                ServiceLocator.getInstance().getAdService().showInterstitial();

                if(levelState.getPack() == 0 && levelState.getLevel() == 17){
                    ServiceLocator.getInstance().getPlatformOperations().showRateDialog();
                }

            }
            // Both calls below run only while PrefsManager.isSignedIn(); the first one submits the
            // saves before the second one unlocks badges.
            submitProgress();
            unlockWorldBadges(levelState.getPack());
            pending.setAction(LevelAction.EMPTY);
        }
    }

    /**
     * Does nothing when not signed in; saves are submitted before the progress score.
     */
    private void submitProgress() {
        if (PrefsManager.isSignedIn()) {
            PrefsManager.submitSaves();
            PrefsManager.submitProgressScore();

        }
    }

    /**
     * Turns the scoreboard into awards: gold when pushes are within the translator's limit, silver
     * when undos are below its undo limit. Availability is recorded and saved only if
     * meetsAwardThreshold agrees, but the solve event is always logged. A gold run also writes the
     * recorded moves to a file named after the level and clears the recorder.
     */
    private void checkLevelCompletion() {
        GameSettings settings = GameContext.getInstance().getSettings();
        ScoreCounter scoreCounter = GameContext.getInstance().getScoreboard();
        AvailabilityLvls availabilityLvls = GameContext.getInstance().getLevelAvailability();

        int pack = levelState.getPack();
        int level = levelState.getLevel();

        int pushes = scoreCounter.getPushCount();
        int undos = scoreCounter.getUndos();

        boolean gold = awardTranslator.isWithinLimit(pushes, pack, level);
        boolean silver = awardTranslator.isBelowUndoLimit(undos, pack, level);

        boolean score = meetsAwardThreshold(pack, level, availabilityLvls, gold, silver);
        if (score) {

            availabilityLvls.recordResult(pack, level, pushes, undos, gold, silver);

            settings.saveAvailability(availabilityLvls);
        }

        logLevelSolved(pack, level, availabilityLvls.getUniqueName(pack, level), pushes, undos);

        if (gold) {
            String filename = LevelCatalog.getInstance().getLevelFileName(levelState.getPack(), levelState.getLevel());
            SolutionRecorder.getInstance().saveToFile(filename);
            SolutionRecorder.getInstance().reset();
        }
    }

    /**
     * Reports the current frames per second as a string in an FpsLog event; it is called only from
     * logLevelSolved for the first level.
     */
    private void logFps() {
        StatisticService stats = ServiceLocator.getInstance().getStatisticService();

        Map<String, String> info = new HashMap<>(2, 1);
        info.put("fps", "" + Gdx.app.getGraphics().getFramesPerSecond());

        stats.logEvent("FpsLog", info);
    }

    /**
     * Hands control to the main menu on layer 4, with a ScreenData tagged showConcW whose lvl
     * parameter carries the pack number.
     */
    public void showWorld(int packageNumber) {
        Logger.log(this, "WorldId: " + packageNumber);

        ScreenData screenData = new ScreenData("showConcW");
        screenData.getParams().put("lvl", packageNumber);
        screenManager.setScreenWithData(ScreenId.MainMenu, 4, screenData);


    }

    @Override
    public void dispose() {
        super.dispose();
        // swipeController and boardInputHandler are created in show, so dispose, like pause,
        // expects show to have run.
        InputDispatcher.getInstance().removeProcessor(swipeController.getGestureDetector());
        InputDispatcher.getInstance().removeProcessor(boardInputHandler.getGestureDetector());
    }

    Stage getStage() {
        return stage;
    }

    /**
     * Marks the level given up and saves availability only if it was not finished. The give-up event is
     * logged either way.
     */
    public void giveUpCurrentLevel() {
        GameSettings settings = GameContext.getInstance().getSettings();
        AvailabilityLvls availabilityLvls = GameContext.getInstance().getLevelAvailability();

        int pack = levelState.getPack();
        int level = levelState.getLevel();

        if (!availabilityLvls.isFinished(pack, level)) {
            availabilityLvls.markGivenUp(pack, level);

            settings.saveAvailability(availabilityLvls);
        }

        logLevelGivenUp(availabilityLvls.getUniqueName(pack, level));
    }

    public void goToCredits() {
        screenManager.setScreenWithLayer(ScreenId.MainMenu, 5);
    }

    public void goToMainMenu() {
        screenManager.setScreen(ScreenId.MainMenu);
    }

    @Override
    public boolean keyUp(int keycode) {
        // BACK or F1 walks the layers: 10 goes to 12, 12 to 13, 13 leaves for the main menu, and
        // any of 18 to 21 resets the solution manager and returns to 10. On any other layer the
        // key does nothing but still returns true, so it counts as handled; other keys go to the
        // superclass.
        boolean output = true;

        if (keycode == Keys.BACK || keycode == Keys.F1) {
            boolean endGame = getCurrentLayer() == 21 || getCurrentLayer() == 18
                    || getCurrentLayer() == 19 || getCurrentLayer() == 20;
            boolean onSolve = getCurrentLayer() == 10;
            boolean onPause = getCurrentLayer() == 12;
            boolean onPaused = getCurrentLayer() == 13;
            if (onSolve) {
                setLayer(12);
            } else if (onPause) {
                setLayer(13);
            } else if (onPaused) {
                goToMainMenu();
            } else if (endGame) {

                levelState.getSolutionManager().reset();
                setLayer(10);
            }

        } else {
            output = super.keyUp(keycode);
        }

        return output;
    }

    @Override
    public void pause() {
        super.pause();
        InputDispatcher.getInstance().removeProcessor(swipeController.getGestureDetector());
        InputDispatcher.getInstance().removeProcessor(boardInputHandler.getGestureDetector());
    }


    @Override
    public void render(float delta) {
        // Pending actions are handled before anything is updated or drawn, so a reset or level
        // change takes effect in this same frame.
        processActions();

        updateSystem.updateSmoother();
        float frameTime = updateSystem.getStep();
        // Stage, tween manager, world updater and hints get the UpdateSystem delta, while the camera controller
        // gets the raw delta.
        super.render(frameTime);
        GameContext context = GameContext.getInstance();
        context.getTweenManager().update(frameTime);
        context.getCameraController().updateFocus(levelState, delta);
        updateSystem.update(frameTime);

        worldUpdater.update(frameTime);
        tutorialHints.update(frameTime);
    }

    @Override
    public void resume() {
        super.resume();
        InputDispatcher.getInstance().addProcessor(swipeController.getGestureDetector());
        InputDispatcher.getInstance().addProcessor(boardInputHandler.getGestureDetector());
    }

    @Override
    public void show() {
        super.show();

        Logger.log(this, "GamePlayScreenShow!");

        CameraController cameraController = GameContext.getInstance().getCameraControl();
        // The board input handler must exist before the renderer, which is given its box position;
        // init is then called with that renderer and a 1280 by 800 size.
        boardInputHandler = new BoardInputHandler(levelState, cameraController, this);

        GameRenderer gameRenderer = new GameRenderer(levelState, this, boardInputHandler.getBoxPosition());
        init(gameRenderer, 1280, 800);

        swipeController = new SwipeController(levelState, cameraController, this);
        InputDispatcher.getInstance().addProcessor(swipeController.getGestureDetector());
        GameContext.getInstance().getSoundEffects().playMusic();
        InputDispatcher.getInstance().addProcessor(boardInputHandler.getGestureDetector());

        // The layer listener and menu entities are added after init, and the starting layer 10 is
        // set last.
        addAdLayerListener();
        initEntities();
        layers.setLayer(10);
    }


}
