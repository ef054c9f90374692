/*
 * Keeps one Level record per played world and level, and answers award and completion queries from
 * those records. A record is created on the first recordResult or markGivenUp for that level,
 * after findLevel finds none. Each level can hold up to three awards: solved, pushed and undone.
 * save writes the whole object as JSON into preferences, while the level catalog supplies level
 * counts and file names.
 */
package com.telleria.sokobangarden.score.lvlavailability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Array;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.board.LevelEntry;

public class AvailabilityLvls {
	private static final int INITIAL_LVL_COUNT = 2;

	/**
	 * Raw list of Level records, with at most one per world and level pair, because entries are
	 * only added after findLevel returns null.
	 */
	Array mLvls = new Array(INITIAL_LVL_COUNT);

	public int countAwards() {
		int awards = 0;
		// Counts each true flag on its own across every world, so one level adds 0 to 3.
		for (Level level : (Iterable<Level>) mLvls) {
			if (level.isSolved()) {
				awards++;
			}
			if (level.isPushed()) {
				awards++;
			}
			if (level.isUndone()) {
				awards++;
			}
		}
		return awards;
	}

	public int getMaxAwards(int worldId) {
		int levels = LevelCatalog.getInstance().getLevelCount(worldId);
		// Three awards per level, e.g. 12 catalog levels give 36.
		return levels * 3;
	}

	public int getAwards(int worldId, int lvlId) {
		Level level = findLevel(worldId, lvlId);
		int total;
		// An unknown or unsolved level scores 0; a solved one scores 1 plus one per extra flag, so
		// 1 to 3.
		if (level == null || !level.isSolved()) {
			total = 0;
		} else {
			total = 1;
			if (level.isPushed()) {
				total++;
			}
			if (level.isUndone()) {
				total++;
			}
		}
		return total;
	}

	public void recordResult(int worldId, int lvlId, int currentPushes,
			int totalUndos, boolean hasMoved, boolean hasUndone) {
		Level lvl = findLevel(worldId, lvlId);
		if (lvl == null) {
			LevelEntry crtEntry = LevelCatalog.getInstance().getLevel(worldId,
					lvlId);
			lvl = new Level(crtEntry.getFileName(), worldId, lvlId);
			mLvls.add(lvl);
		}
		// hasMoved is stored as the level's push award.
		lvl.recordResult(currentPushes, totalUndos, hasUndone, hasMoved);
	}

	public void reset() {

	}

	public void markGivenUp(int worldId, int lvlId) {
		Level lvl = findLevel(worldId, lvlId);
		if (lvl == null) {
			LevelEntry crtEntry = LevelCatalog.getInstance().getLevel(worldId,
					lvlId);
			lvl = new Level(crtEntry.getFileName(), worldId, lvlId);
			mLvls.add(lvl);
		}
		// giveUp clears all award flags and counts, including those from an earlier solve.
		lvl.giveUp();
	}

	/**
	 * A world is completed when every level the catalog lists for it is solved.
	 */
	public boolean isWorldCompleted(int worldId) {
		// Ids run from 0 to count minus 1, so a world with no levels counts as completed.
		for (int lvlId = 0; lvlId < LevelCatalog.getInstance().getLevelCount(worldId); lvlId++) {
			if (!isSolved(worldId, lvlId)) {
				return false;
			}
		}

		return true;
	}

	public int countAwardsInWorld(int aWorldId) {
		int collectedAwards = 0;
		for (Level level : (Iterable<Level>) mLvls) {
			int worldId = level.getWorldId();
			if (worldId == aWorldId) {
				if (level.isSolved()) {
					collectedAwards++;
				}
				if (level.isPushed()) {
					collectedAwards++;
				}
				if (level.isUndone()) {
					collectedAwards++;
				}
			}
		}
		return collectedAwards;
	}

	public void save() {
		Preferences prefs = Gdx.app.getPreferences("sokobangarden-pref");
		Json json = new Json();
		prefs.putString("chooserState", json.toJson(this));

		// Without flush the stored string is not written out.
		prefs.flush();
	}

	/**
	 * The number of distinct levels passed, as LevelCompletionTracker counts them.
	 */
	public int getAccomplishedCount() {
		// Reads a different preferences store from the one save writes to, and gives 0 when the
		// key is absent.
		return Gdx.app.getPreferences("SokoGarden3dPassedLvs").getInteger("AccomplishedLvlsCount", 0);
	}

	public boolean isFinished(int worldId, int lvlId) {
		return isGivenUp(worldId, lvlId) || isSolved(worldId, lvlId);
	}

	public boolean isGivenUp(int worldId, int lvlId) {
		Level level = findLevel(worldId, lvlId);
		return level == null ? false : level.isGivenUp();
	}

	public boolean isSolved(int worldId, int lvlId) {
		Level level = findLevel(worldId, lvlId);
		return level == null ? false : level.isSolved();
	}

	public boolean isPushed(int worldId, int lvlId) {
		Level level = findLevel(worldId, lvlId);
		return level == null ? false : level.isPushed();
	}

	public boolean isUndone(int worldId, int lvlId) {
		Level level = findLevel(worldId, lvlId);
		return level == null ? false : level.isUndone();
	}

	public String getUniqueName(int worldId, int lvlId) {
		return LevelCatalog.getInstance().getLevel(worldId, lvlId)
				.getFileName();
	}

	/**
	 * Linear scan that returns the first match or null, which every is* query turns into false.
	 */
	public Level findLevel(int worldId, int lvlId) {
		for (Level level : (Iterable<Level>) mLvls) {
			boolean worldMatches = worldId == level.getWorldId();
			boolean lvlMatches = lvlId == level.getLvlId();
			if (worldMatches && lvlMatches) {
				return level;
			}
		}
		return null;
	}
}
