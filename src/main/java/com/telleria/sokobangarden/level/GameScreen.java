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
    private LevelManager levelManager;
    History history;
    private SolutionManager solutions;

    /**
     * All three managers must exist before loadLevel, which dereferences levelManager and history. The
     * camera listener is set before the level loads.
     */
    public GameScreen(int worldIndex, int levelIndex)
    {
        EntityManager em = GameContext.getInstance().getEntityManager();

        levelManager = new LevelManager(this, em);
        history = new UndoHistory(this, em);
        solutions = new SolutionManager(this, em);

        initCamera();
        loadLevel(worldIndex, levelIndex);
    }

    private void initCamera()
    {
        // 22 is the vertical field of view in degrees; the viewport takes the current screen size.
        PerspectiveCamera camera = new PerspectiveCamera(22, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        CameraController controller = new CameraController(camera, 10f, 30f);

        GameContext.getInstance().setCameraControl(controller);
    }

    /**
     * Looks one level past the current index and unloads the tutorial if that level is locked.
     * This must run before levelManager.nextLevel changes the indices.
     */
    private void checkNextLevel()
    {
        boolean unlocked = LevelCatalog.getInstance().isLevelUnlocked(levelManager.getWorldIndex(), levelManager.getLevelIndex() + 1);

        if (!unlocked)
            AssetLoader.getInstance().unloadTutorial();
    }

    /**
     * Every load or advance ends with a snapshot of the history and the counts.
     */
    private void setupScoring()
    {
        GameContext gameContext = GameContext.getInstance();
        com.telleria.sokobangarden.camera.CameraController cameraController = gameContext.getCameraController();
        ScoreCounter scoreboard = gameContext.getScoreboard();

        cameraController.resetTo(this);
        scoreboard.reset();
        snapshot();
    }

    private void saveScore()
    {
        GameContext.getInstance().getScoreboard().saveState();
    }
    
    private void undoScore()
    {
        GameContext.getInstance().getScoreboard().undo();
    }

    @Override
    public LevelGrid getGrid()
    {
        return levelManager;
    }

    /**
     * History is cleared after the load so no entries from the previous level remain.
     */
    public void loadLevel(int packIndex, int levelIndex)
    {
        levelManager.loadLevel(packIndex, levelIndex);
        history.clear();
        setupScoring();
    }

    public SolutionManager getSolutionManager()
    {
        return solutions;
    }

    public int getPack()
    {
        return levelManager.getWorldIndex();
    }

    public int getLevel()
    {
        return levelManager.getLevelIndex();
    }

    /**
     * Reloads the same indices but skips setupScoring, so no snapshot is taken. The scoreboard
     * drops its snapshots and keeps its counts.
     */
    public void retryLevel()
    {
        levelManager.loadLevel(levelManager.getWorldIndex(), levelManager.getLevelIndex());
        history.clear();
        GameContext gameContext = GameContext.getInstance();
        com.telleria.sokobangarden.camera.CameraController cameraController = gameContext.getCameraController();
        ScoreCounter scoreboard = gameContext.getScoreboard();
        cameraController.resetTo(this);
        scoreboard.prepareRetry();
    }

    public void nextLevel()
    {
        checkNextLevel();
        levelManager.nextLevel();
        history.clear();
        setupScoring();
    }

    public SolutionPath getSolutionPath()
    {
        return this.levelManager.getSolutionPath();
    }

    public BoardHelper getBoardHelper()
    {
        return this.levelManager.getBoardHelper();
    }

    /**
     * Pairs with undo, which takes the history and the counts back to this snapshot.
     */
    public void snapshot()
    {
        history.snapshot();
        saveScore();
    }

    public void undo()
    {
        history.undo();
        undoScore();
    }

    /**
     * Comes from the history's isEmpty result, not from the counts.
     */
    public boolean isHistoryEmpty()
    {
        return history.isEmpty();
    }
}
