package com.telleria.sokobangarden.board.solution;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.sokobangarden.component.path.PathNode;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.board.LevelManager;

/**
 * Builds the solution path of a level.
 * It takes the current level and the directions as a string (n, e, s, w),
 * then follows them from the player's tile and collects the path nodes passed.
 */
public class SolutionPath {
	private Array<PathNode> steps;
	GameScreen level;
    LevelManager source;
    

	public SolutionPath(String directions, GameScreen level, LevelManager source) {
        this.level = level;
        this.source = source;
        loadSteps(directions);
    }

    /**
     * Follows the directions from the player's tile and collects each PathNode reached. A tile
     * without one is logged and skipped but still becomes the current tile. So later directions
     * stay relative to the expected position, and steps can be shorter than directions.
     */
    private void initSteps(Array<Direction> directions) {
        BoardHelper helper = source.getBoardHelper();
        EntityRegistry next, current = helper.getPlayerTile();
        final int total = directions.size;
        // Ordered array presized to the number of directions.
        steps = new Array<PathNode>(true, total);

        for (int i = 0; i < total; i++){
            Direction nextDir = directions.get(i);
            // Each direction must lead to a tile; the result is used without a null check.
            next = helper.neighborOfTile(nextDir, current);
            // check if there is a path node on this direction
            if (next.hasComponent(PathNode.class)){
                PathNode node = (PathNode) next.getComponent(PathNode.class);
                steps.add(node);
                current = next;
            }
            //sth went wrong, player at undetermined position (no path node) solution path for level is inconsistent!
            else{
                String mapPath = LevelCatalog.getInstance().getLevelPath(level.getPack(), level.getLevel());
                GridComponent grid = next.getGridComponent();
                String msg = "I can't init solution path for map: " + mapPath + ", there is no path node at:" + " x: " + grid.getGridX() + ", y: " + grid.getGridY() + ", z: " + grid.getGridZ() + ", stepIdx: " + i + ", direction: "+nextDir.name();
                Gdx.app.error("Solution", msg);
                // Advance anyway so the remaining directions are applied from the tile the
                // solution expects.
                current = next;
            }
        }
    }

    
    private void loadSteps(String directions) {    	
        initSteps(parseDirections(directions));
    }

    /**
     * Only lowercase n, e, s and w are mapped; any other character is dropped silently, so "n E s"
     * yields NORTH, SOUTH. A null string throws at length().
     */
	private Array<Direction> parseDirections(String directions){
        int count = directions.length();
        Array<Direction> array = new Array<Direction>(directions.length());

        for (int i = 0; i < count; ++i){
            switch (directions.charAt(i)){
            	case 'n':
            		array.add(Direction.NORTH);
            		break;            	
            	case 'e':
            		array.add(Direction.EAST);
            		break;           
            	case 's':
            		array.add(Direction.SOUTH);
            		break;
            	case 'w':
            		array.add(Direction.WEST);
            		break;            	
            }
        }

        return array;
    }

    /**
     * Returns the internal array itself; SolutionPlayer.start stores this same instance.
     */
	public Array<PathNode> getSteps() {
        return steps;
    }
}
