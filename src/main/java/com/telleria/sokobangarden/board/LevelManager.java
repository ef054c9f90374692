/*
 * Keeps the level that is currently loaded and answers the LevelGrid size and cell queries by
 * passing them to its CellGrid. loadLevel resets the shared entity manager and gets the map path
 * from LevelCatalog. MapLoader then builds the grid and reads the solution string, after which
 * NeighborLinker links walkable cells and a SolutionPath is built. The BoardHelper is created once
 * and holds this manager, so it always sees the current level.
 */
package com.telleria.sokobangarden.board;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.LevelGrid;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.board.solution.SolutionPath;

import java.io.IOException;

public class LevelManager implements LevelGrid {

    EntityManager entities;

    private CellGrid level;
    private int worldIndex;
    private int levelIndex;
    private NeighborLinker neighborLinker;
    private SolutionPath solutionPath;
    private GameScreen context;
    private MapLoader mapLoader;
    private BoardHelper boardHelper;

    public LevelManager(GameScreen context, EntityManager entities) {
        this.context = context;
        this.entities = entities;
        mapLoader = new MapLoader(entities, context);
        boardHelper = new BoardHelper(entities, context, this);
    }

    @Override
    public int getSizeX() {
        // Before the first loadLevel the grid is null, so the size getters return -1 and cellAt
        // returns null instead of delegating.
        if (level != null) {
            return level.getSizeX();
        } else {
            return -1;
        }
    }

    @Override
    public EntityRegistry cellAt(int x, int y, int z) {
        if (level != null) {
            return level.cellAt(x, y, z);
        } else {
            return null;
        }
    }

    public void loadLevel(int worldIndex, int levelIndex) {
        // MapLoader and BoardHelper use this same manager, so it is cleared before any entity of
        // the incoming level is created.
        entities.clear();
        //Compute and set world and level indexes
        this.worldIndex = worldIndex;
        this.levelIndex = levelIndex;

        String mapPath = LevelCatalog.getInstance().getLevelPath(worldIndex, levelIndex);
        if (level != null) {
            level.clearCells();
        }
        String solution = "";
        //Load level, store
        try {
            level = mapLoader.loadMap(context, mapPath);
            solution = mapLoader.loadSolution(mapPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.log(this, "Loaded Map: " + mapPath);

        // Must follow the assignment of level, because the linker reads sizes and tiles back
        // through this manager.
        neighborLinker = new NeighborLinker();
        neighborLinker.initialize(this, entities);

        solutionPath = new SolutionPath(solution, context, this);
    }

    @Override
    public int getSizeY() {
        if (level != null) {
            return level.getSizeY();
        } else {
            return -1;
        }
    }

    @Override
    public int getSizeZ() {
        if (level != null) {
            return level.getSizeZ();
        } else {
            return -1;
        }
    }

    public CellGrid getLevel() {
        return level;
    }

    public BoardHelper getBoardHelper() {
        return boardHelper;
    }

    public int getWorldIndex() {
        return worldIndex;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public SolutionPath getSolutionPath() {
        return solutionPath;
    }

    /**
     * Stays in the same world; for example world 2, level 4 is followed by world 2, level 5.
     */
    public void nextLevel() {
        loadLevel(worldIndex, levelIndex + 1);
    }
}
