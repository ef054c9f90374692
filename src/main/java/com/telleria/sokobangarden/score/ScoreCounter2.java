package com.telleria.sokobangarden.score;

import com.badlogic.gdx.utils.Array;

/**
 * Counter with a stack of saved values, so a caller can roll back to an earlier count.
 */
class ScoreCounter2 {

	private int count = 0;
	/**
	 * Ordered libGDX Array with initial capacity 40; it grows past that. Each entry is a boxed
	 * Integer.
	 */
	private Array history = new Array(true, 40);

	public int getCount() {
		return count;
	}

	public void reset() {
		count = 0;
		history.clear();
	}
	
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
			count = (Integer) history.pop();
		}
	}

}
