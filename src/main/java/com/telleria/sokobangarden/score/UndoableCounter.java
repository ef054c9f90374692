/*
 * Counts steps and keeps saved snapshots: push saves the current count and pop restores the latest
 * one. Example: at count 3, push, increment twice to 5, then pop, and the count is 3 again.
 */
package com.telleria.sokobangarden.score;

import com.badlogic.gdx.utils.Array;

/**
 * Counter with a stack of saved values, so a caller can roll back to an earlier count.
 */
class UndoableCounter {

	private int count = 0;
	/**
	 * Ordered libGDX Array with initial capacity 40; it grows past that. Each entry is a boxed
	 * Integer.
	 */
	private Array<Integer> history = new Array<Integer>(true, 40);

	public int getCount() {
		return count;
	}

	public void reset() {
		count = 0;
		history.clear();
	}
	
	/**
	 * Unlike reset, this keeps the current count and drops only the snapshots.
	 */
	void clearHistory() {
		history.clear();
	}

	void increment() {
		count++;
	}
	
	void push() {
		history.add(count);
	}

	void pop() {
		if( history.size > 0 ) {
			// Pop on an empty history leaves count unchanged.
			count = history.pop();
		}
	}

}
