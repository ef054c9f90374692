package com.telleria.sokobangarden.board.solution;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.stats.ProgressFacade;

/**
 * Routes solution replay to SolutionPlayer and solved-level tracking to ProgressFacade. Note undo
 * calls restore, stepForward calls reset and restoreState calls save.
 */
public class SolutionManager {
	
	
	GameScreen level;
	private SolutionPlayer player;
	private ProgressFacade moves;

	public SolutionManager(GameScreen level, EntityManager components) {
		this.level = level;
		player = new SolutionPlayer(level, components);
		moves = new ProgressFacade(level);		
	}

	

	public void applySolution() {
		SolutionPath board = level.getBoard();
	    player.setSolution(board);
	}
	
	/**
	 * Arguments go level index first, then pack.
	 */
	public boolean isVisited(int levelIdx, int levelPackIdx) {
		return moves.isLevelSolved(levelIdx, levelPackIdx);
	}
	
	public void undo() {		
		player.restore();
	}
	
	public void markVisited(int map ,int pack) {
		moves.solveLevel(map, pack);
	}

	public void restoreState() {
		player.save();
	}

	public void resetState() {
		player.start();
	}

	public void stepForward() {		
		player.reset();
	}
	
	public int visitedCount(){		
		return moves.getBalance();
	}



	
	
	
	
}
