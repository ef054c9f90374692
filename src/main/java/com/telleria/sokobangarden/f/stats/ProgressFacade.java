package com.telleria.sokobangarden.f.stats;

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
	private static final String COINS = "CoinsCountAndModNmb";

	GameScreen level;

	public ProgressFacade(GameScreen level) {
		this.level = level;
	}

	private static String keyOf(int lvl, int pack) {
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
		Preferences prefs = Gdx.app.getPreferences(SOLUTIONS);
		// The same "coins:modifications" form InAppItems writes, one modification more.
		int modifications = InAppItems.parseCoinsCounter(prefs.getString(COINS, "")) + 1;
		prefs.putString(COINS, (coins - 1) + ":" + modifications);
		prefs.putBoolean(keyOf(lvl, pack), true);
		prefs.flush();
	}

	public int getBalance() {
		return InAppItems.getAvailability();
	}
}
