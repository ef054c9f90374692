package com.telleria.sokobangarden.score;

/**
 * Tracks pushes, moves and undos. Only pushes and undos have saved snapshots; moves only ever rise
 * until reset.
 */
public class ScoreCounter {
	ScoreCounter2 pushes = new ScoreCounter2();
	ScoreCounter2 moves = new ScoreCounter2();
	ScoreCounter2 undos = new ScoreCounter2();
		
	public int getMoves() {
		return moves.getCount();
	}

	public int getUndos() {
		return undos.getCount();
	}
	
	public void reset() {
		pushes.reset();
		undos.reset();
		moves.reset();
	}
	
	public void resetUndos() {
		// This also clears the undo history.
		undos.reset();
	}

	public void incrementPushes() {
		pushes.increment();
	}

	public void incrementUndos() {
		undos.increment();
	}

	public void incrementMoves() {
		moves.increment();
	}

	/**
	 * Undo restores pushes and undos to the last snapshot, but the undo itself counts as a move.
	 */
	public void undo() {
		pushes.pop();
		undos.pop();
		moves.increment();
	}
	
	/**
	 * Call this before each step so undo has a snapshot to return to.
	 */
	public void saveState() {
		pushes.push();
		undos.push();
	}

}
