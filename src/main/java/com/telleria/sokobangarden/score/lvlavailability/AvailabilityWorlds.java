/*
 * Decides whether a world is unlocked. An unlock-all purchase opens every world; otherwise the
 * player's awards over all worlds must reach a share of the awards possible in the worlds before
 * it.
 */
package com.telleria.sokobangarden.score.lvlavailability;

import com.badlogic.gdx.math.MathUtils;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.stats.InAppItems;

public class AvailabilityWorlds {
	private static final float MAX_AWARDS_RATIO = 0.6f;
	private static final float MAX_AWARDS_RATIO_WORLD_4BOX = 0.71f;
	private static final float MAX_AWARDS_RATIO_WORLD_ABOVE_4BOX = 0.73f;

	public boolean isWorldAvailable(int worldId) {
		if (InAppItems.isAllLevelsUnlocked()) {
			return true;
		}
		AvailabilityLvls availabilityLvls = GameContext.getInstance()
				.getLevelAvailability();
		int awardsOverall = availabilityLvls.countAwards();
		return awardsOverall >= getAwardThreshold(worldId);
	}

	public int getAwardThreshold(int worldId) {
		LevelCatalog levelCatalog = LevelCatalog.getInstance();
		int levelsBefore = 0;
		for (int wi = 0; wi < worldId; ++wi) {
			levelsBefore += levelCatalog.getLevelCount(wi);
		}
		// E.g. 20 earlier levels give 60; world 2 then needs round(60 * 0.71) = 43, while world 0
		// has no earlier levels and needs 0.
		int maxAwards = levelsBefore * 3;
		if (worldId < 2) {
			return MathUtils.round(maxAwards * MAX_AWARDS_RATIO);
		} else if( worldId == 2 ) {
			return MathUtils.round(maxAwards * MAX_AWARDS_RATIO_WORLD_4BOX); 
		} else {
			return MathUtils.round(maxAwards * MAX_AWARDS_RATIO_WORLD_ABOVE_4BOX);
		}
	}

}
