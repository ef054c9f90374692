/*
 * Spends one coin per level solution. solveLevel reads the balance through InAppItems and writes
 * it one lower with setCoins. It then sets the level's flag in the same preference file, and
 * isLevelSolved reads that flag.
 */
package com.telleria.sokobangarden.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.level.GameScreen;

/**
 * The level solutions bought with coins. A bought solution is a flag named by the level's map file
 * in the preferences avail_lvl_solutions, beside the coins InAppItems keeps there. Arguments go
 * level index first, then pack.
 */
public class ProgressFacade {
	private static final String SOLUTIONS = "avail_lvl_solutions";

	GameScreen level;

	public ProgressFacade(GameScreen level) {
		this.level = level;
	}

	private static String keyOf(int lvl, int pack) {
		// LevelCatalog takes pack before level, the reverse of this class's arguments.
		return LevelCatalog.getInstance().getLevelFileName(pack, lvl);
	}

	public boolean isLevelSolved(int lvl, int pack) {
		return Gdx.app.getPreferences(SOLUTIONS).getBoolean(keyOf(lvl, pack), false);
	}

	/**
	 * Buys the level's solution for one coin. A solution already bought costs nothing, and
	 * without coins nothing is bought.
	 */
	public void solveLevel(int lvl, int pack) {
		int coins = getBalance();
		if (isLevelSolved(lvl, pack) || coins <= 0) {
			return;
		}
		// The coin is written and flushed before the flag; with 3 coins a first call leaves 2 and
		// the flag set, and a second call returns early and costs nothing.
		InAppItems.setCoins(coins - 1);
		Preferences prefs = Gdx.app.getPreferences(SOLUTIONS);
		prefs.putBoolean(keyOf(lvl, pack), true);
		prefs.flush();
	}

	public int getBalance() {
		return InAppItems.getAvailability();
	}
}
