/*
 * Records one level's outcome: pass counts in int fields and award flags as "t" or "f" strings in
 * a StringBundle. recordResult marks the level solved and sets its push and undo flags, while
 * giveUp marks it given up and clears all awards. The is* queries read those strings back and
 * answer false when a key has never been written.
 */
package com.telleria.sokobangarden.score.lvlavailability;

import com.telleria.Kiwano3dFramework.KiwanoUtils.bundle.StringBundle;

public class Level {

	private static final String SOLVED_KEY = "solvedA";
	private static final String UNDO_KEY = "undoA";
	private static final String PUSH_KEY = "pushA";
	private static final String GIVEUP_KEY = "giveupA";

	private static final String TRUE = "t";
	private static final String FALSE = "f";

	private String uniqueLvlName;
	private int worldId;
	private int lvlId;
	private int undones;
	private int pushes;

	private StringBundle variables;

	public Level() {
		super();
	}

	public Level(String uniqueLvlName, int worldId, int lvlId) {
		this();
		this.uniqueLvlName = uniqueLvlName;
		this.worldId = worldId;
		this.lvlId = lvlId;

		this.undones = 0;
		this.pushes = 0;

		variables = new StringBundle(4);
	}

	private void putVariable(String key, String value) {
		variables.put(key, value);
	}

	private void putFlag(String key, boolean value, String trueStr,
			String falseStr) {
		if (value) {
			variables.put(key, trueStr);
		} else {
			variables.put(key, falseStr);
		}
	}

	public int getWorldId() {
		return worldId;
	}

	public void recordResult(int currentPushes, int totalUndos,
			boolean hasUndone, boolean hasMoved) {
		putVariable(SOLVED_KEY, TRUE);
		this.pushes = currentPushes;
		this.undones = totalUndos;

		putFlag(UNDO_KEY, hasUndone, TRUE, FALSE);
		// The push award comes from hasMoved, not from the push count.
		putFlag(PUSH_KEY, hasMoved, TRUE, FALSE);
		putVariable(GIVEUP_KEY, FALSE);
	}

	public int getLvlId() {
		return lvlId;
	}

	public boolean isSolved() {
		if (variables.contains(SOLVED_KEY)) {
			return variables.getString(SOLVED_KEY).equals(TRUE);
		} else {
			return false;
		}
	}

	public boolean isGivenUp() {
		// Checks SOLVED_KEY rather than its own key; this works because recordResult and giveUp
		// each write all four keys, so once SOLVED_KEY exists GIVEUP_KEY does too.
		if (variables.contains(SOLVED_KEY)) {
			return variables.getString(GIVEUP_KEY).equals(TRUE);
		} else {
			return false;
		}
	}

	public boolean isPushed() {
		if (variables.contains(PUSH_KEY)) {
			return variables.getString(PUSH_KEY).equals(TRUE);
		} else {
			return false;
		}
	}

	public boolean isUndone() {
		// Same SOLVED_KEY guard as isGivenUp, since UNDO_KEY is always written alongside it.
		if (variables.contains(SOLVED_KEY)) {
			return variables.getString(UNDO_KEY).equals(TRUE);
		} else {
			return false;
		}
	}

	public int getPushes() {
		return pushes;
	}

	public int getUndones() {
		return undones;
	}

	public void giveUp() {
		putVariable(SOLVED_KEY, FALSE);
		putVariable(UNDO_KEY, FALSE);
		putVariable(PUSH_KEY, FALSE);
		putVariable(GIVEUP_KEY, TRUE);

		// Counts return to 0, so a given-up level keeps no score.
		undones = 0;
		pushes = 0;

	}

}
