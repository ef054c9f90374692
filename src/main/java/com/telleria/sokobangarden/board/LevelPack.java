/*
 * Keeps one pack's LevelEntry objects in insertion order, which fixes each entry's index; getLevel
 * throws for indexes outside 0 to getCount() minus 1.
 */
package com.telleria.sokobangarden.board;

import com.badlogic.gdx.utils.Array;

class LevelPack {
	final LevelCatalog catalog;
	private final Array<LevelEntry> levels;
	
	LevelPack(LevelCatalog catalog) {
		this.catalog = catalog;
		this.levels = new Array<LevelEntry>(50);
	}

	final int getCount() {
		return levels.size;
	}

	LevelEntry getLevel(int levelIndex) {
		return levels.get(levelIndex);
	}
	
	void addLevel(LevelEntry entry){
		levels.add(entry);
	}
}
