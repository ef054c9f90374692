package com.telleria.sokobangarden.score;

/**
 * Tracks pushes, moves and undos. Only pushes and moves have saved snapshots; undos only ever rise
 * until reset.
 */
public class ScoreCounter {
	UndoableCounter pushes = new UndoableCounter();
	UndoableCounter moves = new UndoableCounter();
	UndoableCounter undos = new UndoableCounter();
		
	public int getMoves() {
		return moves.getCount();
	}

	public int getUndos() {
		return undos.getCount();
	}

	public int getPushCount() {
		return pushes.getCount();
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
	 * Undo restores pushes and moves to the last snapshot and counts itself as an undo.
	 */
	public void undo() {
		pushes.pop();
		moves.pop();
		undos.increment();
	}
	
	/**
	 * Call this before each step so undo has a snapshot to return to.
	 */
	public void saveState() {
		pushes.push();
		moves.push();
	}

	/**
	 * Drops the snapshots of a level that starts again, keeping the counts.
	 */
	public void prepareRetry() {
		pushes.clearHistory();
		moves.clearHistory();
	}

}
