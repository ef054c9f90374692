/*
 * Holds one SolutionPlayer and one ProgressFacade, both built in the constructor for the same
 * level, so replay state and solved-level tracking live side by side without sharing data. Callers
 * must use applySolution before start, because SolutionPlayer.start reads a solution that only
 * setSolution provides.
 */
package com.telleria.sokobangarden.board.solution;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.stats.ProgressFacade;

/**
 * Routes solution replay to SolutionPlayer, under the player's own method names, and solved-level
 * tracking to ProgressFacade.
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

	

	/**
	 * setSolution clears the player's queued path, undoes the whole history, takes a fresh
	 * snapshot, resets the scoreboard and marks the input gate solved.
	 */
	public void applySolution() {
		SolutionPath solutionPath = level.getSolutionPath();
	    player.setSolution(solutionPath);
	}
	
	public boolean isVisited(int levelIdx, int levelPackIdx) {
		return moves.isLevelSolved(levelIdx, levelPackIdx);
	}
	
	/**
	 * Puts back the path kept by the last save or start into the player's PathComponent.
	 */
	public void restore() {		
		player.restore();
	}
	
	public void markVisited(int map ,int pack) {
		moves.solveLevel(map, pack);
	}

	public void save() {
		player.save();
	}

	public void start() {
		player.start();
	}

	public void reset() {		
		player.reset();
	}
	
	public int visitedCount(){		
		return moves.getBalance();
	}



	
	
	
	
}
