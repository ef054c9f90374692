package com.telleria.sokobangarden.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.LevelGrid;
import com.telleria.Kiwano3dFramework.entities.LevelProvider;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.board.LevelManager;
import com.telleria.sokobangarden.board.history.History;
import com.telleria.sokobangarden.board.history.UndoHistory;
import com.telleria.sokobangarden.board.solution.SolutionManager;
import com.telleria.sokobangarden.board.solution.SolutionPath;
import com.telleria.sokobangarden.score.ScoreCounter;

/**
 * Holds one level's LevelManager, history and SolutionManager. getGrid hands out the LevelManager.
 */
public class GameScreen implements LevelProvider
{
    private LevelManager state;
    History view;
    private SolutionManager input;

    /**
     * All three managers must exist before loadLevel, which dereferences state and view. The
     * camera listener is set before the level loads.
     */
    public GameScreen(int worldIndex, int levelIndex)
    {
        EntityManager em = GameContext.getInstance().getEntityManager();

        state = new LevelManager(this, em);
        view = new UndoHistory(this, em);
        input = new SolutionManager(this, em);

        initCamera();
        loadLevel(worldIndex, levelIndex);
    }

    private void initCamera()
    {
        // 22 is the vertical field of view in degrees; the viewport takes the current screen size.
        PerspectiveCamera camera = new PerspectiveCamera(22, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        CameraController countroller = new CameraController(camera, 10f, 30f);

        GameContext.getInstance().setCameraControl(countroller);
    }

    /**
     * Looks one level past the current index and unloads the tutorial if that level is locked.
     * This must run before state.nextLevel changes the indices.
     */
    private void checkNextLevel()
    {
        boolean unlocked = LevelCatalog.getInstance().isLevelUnlocked(state.getWorldIndex(), state.getLevelIndex() + 1);

        if (!unlocked)
            AssetLoader.getInstance().unloadTutorial();
    }

    /**
     * Every load or advance ends paused: pauseGame snapshots the history and the counts.
     */
    private void setupScoring()
    {
        GameContext gameContext = GameContext.getInstance();
        com.telleria.sokobangarden.camera.CameraController cameraController = gameContext.getCameraController();
        ScoreCounter scoreboard = gameContext.getScoreboard();

        cameraController.resetTo(this);
        scoreboard.reset();
        pauseGame();
    }

    private void stopTimer()
    {
        GameContext.getInstance().getScoreboard().saveState();
    }
    
    private void startTimer()
    {
        GameContext.getInstance().getScoreboard().undo();
    }

    @Override
    public LevelGrid getGrid()
    {
        return state;
    }

    /**
     * History is cleared after the load so no entries from the previous level remain.
     */
    public void loadLevel(int packIndex, int levelIndex)
    {
        state.loadLevel(packIndex, levelIndex);
        view.clear();
        setupScoring();
    }

    public SolutionManager getInput()
    {
        return input;
    }

    public int getPack()
    {
        return state.getWorldIndex();
    }

    public int getLevel()
    {
        return state.getLevelIndex();
    }

    /**
     * Reloads the same indices but skips setupScoring, so no snapshot is taken. The scoreboard
     * drops its snapshots and keeps its counts.
     */
    public void retryLevel()
    {
        state.loadLevel(state.getWorldIndex(), state.getLevelIndex());
        view.clear();
        GameContext gameContext = GameContext.getInstance();
        com.telleria.sokobangarden.camera.CameraController cameraController = gameContext.getCameraController();
        ScoreCounter scoreboard = gameContext.getScoreboard();
        cameraController.resetTo(this);
        scoreboard.prepareRetry();
    }

    public void nextLevel()
    {
        checkNextLevel();
        state.nextLevel();
        view.clear();
        setupScoring();
    }

    public SolutionPath getBoard()
    {
        return this.state.getHintManager();
    }

    public BoardHelper getScoreboard()
    {
        return this.state.getGrid();
    }

    /**
     * Pairs with resumeGame, which calls undo on the history after this snapshot.
     */
    public void pauseGame()
    {
        view.snapshot();
        stopTimer();
    }

    public void resumeGame()
    {
        view.undo();
        startTimer();
    }

    /**
     * Paused state comes from the history's isEmpty result, not from the counts.
     */
    public boolean isPaused()
    {
        return view.isEmpty();
    }
}
