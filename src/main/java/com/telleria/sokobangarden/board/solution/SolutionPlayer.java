package com.telleria.sokobangarden.board.solution;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.component.path.PathComponent;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.UUID;

/**
 * Replays a SolutionPath through the player's PathComponent. savedBoard holds the path items that
 * restore puts back.
 */
public class SolutionPlayer {

	private SolutionPath solution;
	@SuppressWarnings("rawtypes")
	private Array savedBoard;
	GameScreen level;
	EntityManager components;
	

	public SolutionPlayer(GameScreen level, EntityManager components) {
		this.level = level;
		this.components = components;
	}

	/**
	 * Blocks the caller, calling resumeGame until the level reports paused, then pauses it and
	 * resets the scoreboard.
	 */
	private void playToEnd() {
		while (!level.isPaused()){
		    level.resumeGame();
		}
	    level.pauseGame();	   
	    GameContext.getInstance().getScoreboard().reset();
	}

	/**
	 * Empties the player's queued path and signals the audio with Direction.UNKNOWN.
	 */
	@SuppressWarnings("unchecked")
	private void clearState() {	
		UUID playerId = level.getScoreboard().findPlayerId();
		((PathComponent)components.getComponent(playerId, PathComponent.class)).getItems().clear();
		GameContext.getInstance().getInputGate().dispatchMove(Direction.UNKNOWN, level);
	}
	
	
	private void restoreBoard() {
		UUID playerId = level.getScoreboard().findPlayerId();
		PathComponent path = (PathComponent) components.getComponent(playerId, PathComponent.class);
		path.getItems().clear();
		path.getItems().addAll(savedBoard);
	}

	private void saveBoard() {
		UUID playerId = level.getScoreboard().findPlayerId();
		PathComponent path = (PathComponent) components.getComponent(playerId, PathComponent.class);
		// A libGDX Array copy, so clearing the live path afterwards leaves the saved items intact.
		savedBoard = new Array(path.getItems());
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
		restoreBoard();		
	}

	/**
	 * Save must run before clearState, or the copy would be empty.
	 */
	public void save() {
		saveBoard();
		clearState();
	}

	/**
	 * Needs setSolution first; solution is null until then. savedBoard then refers to the
	 * solution's own steps array.
	 */
	public void start() {
		savedBoard = solution.getSteps();
		clearState();
		playToEnd();		
	}

}
