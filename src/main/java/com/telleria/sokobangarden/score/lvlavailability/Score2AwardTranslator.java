/*
 * Answers two award checks: whether undos stay below three, ignoring world and level, and whether
 * moves stay at or under the catalog's move count for that level.
 */
package com.telleria.sokobangarden.score.lvlavailability;

import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.board.LevelEntry;

public class Score2AwardTranslator {

	public static final int AWARD_BELOW_UNDONES = 3;

	public boolean isBelowUndoLimit(int undones, int worldId, int lvlId) {
		return undones < AWARD_BELOW_UNDONES;
	}

	public boolean isWithinLimit(int moves, int worldId, int lvlId) {
		LevelEntry level = LevelCatalog.getInstance().getLevel(worldId, lvlId);
		return moves <= level.getMoves();
	}

}
