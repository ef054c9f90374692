package com.telleria.sokobangarden.board.solution;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.component.path.PathComponent;
import com.telleria.sokobangarden.component.path.PathNode;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.UUID;

/**
 * Replays a SolutionPath through the player's PathComponent. savedPath holds the path items that
 * restore puts back.
 */
public class SolutionPlayer {

	private SolutionPath solution;
	private Array<PathNode> savedPath;
	GameScreen level;
	EntityManager components;
	

	public SolutionPlayer(GameScreen level, EntityManager components) {
		this.level = level;
		this.components = components;
	}

	/**
	 * Blocks the caller, calling undo until the level's history is empty, then snapshots it and
	 * resets the scoreboard.
	 */
	private void rewind() {
		while (!level.isHistoryEmpty()){
		    level.undo();
		}
	    level.snapshot();	   
	    GameContext.getInstance().getScoreboard().reset();
	}

	/**
	 * Empties the player's queued path and signals the input gate with Direction.UNKNOWN.
	 */
	private void clearState() {	
		UUID playerId = level.getBoardHelper().findPlayerId();
		components.getComponent(playerId, PathComponent.class).getItems().clear();
		GameContext.getInstance().getInputGate().dispatchMove(Direction.UNKNOWN, level);
	}
	
	
	private void restorePath() {
		UUID playerId = level.getBoardHelper().findPlayerId();
		PathComponent path = components.getComponent(playerId, PathComponent.class);
		path.getItems().clear();
		path.getItems().addAll(savedPath);
	}

	private void savePath() {
		UUID playerId = level.getBoardHelper().findPlayerId();
		PathComponent path = components.getComponent(playerId, PathComponent.class);
		// A libGDX Array copy, so clearing the live path afterwards leaves the saved items intact.
		savedPath = new Array<PathNode>(path.getItems());
	}
	
	public void reset() {
		clearState();
		GameContext.getInstance().getInputGate().reset();
	}

	public void setSolution(SolutionPath solution) {
		this.solution = solution;
		start();
		GameContext.getInstance().getInputGate().markSolved();
	}

	public void restore() {
		restorePath();		
	}

	/**
	 * Save must run before clearState, or the copy would be empty.
	 */
	public void save() {
		savePath();
		clearState();
	}

	/**
	 * Needs setSolution first; solution is null until then. savedPath then refers to the
	 * solution's own steps array.
	 */
	public void start() {
		savedPath = solution.getSteps();
		clearState();
		rewind();		
	}

}
