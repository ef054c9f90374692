/*
 * Stores the game's purchases in two libGDX preference files: bought items as boolean flags, and
 * the coin balance for level solutions as one string holding the count and a modification counter.
 * Every write flushes at once. All coin changes go through setCoins, so the grant methods and
 * ensureCoins first read the balance, then write the new total.
 */
package com.telleria.sokobangarden.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The bought items. Ad removal, donation and unlock-all are flags in the preferences
 * "in_app_items"; the solution coins are the string CoinsCountAndModNmb of "avail_lvl_solutions",
 * "coins:modifications". Every change of the coins counts one modification, so a cloud merge can
 * tell the newer save.
 */
public final class InAppItems {
	private static final String ITEMS = "in_app_items";
	private static final String AD_FREE = "AdFree";
	private static final String DONATION = "Donation";
	private static final String UNLOCKED_ALL_LVLS = "UnlockedAllLvls";

	private static final String SOLUTIONS = "avail_lvl_solutions";
	private static final String COINS = "CoinsCountAndModNmb";

	private InAppItems() {
	}

	/**
	 * A flag never written reads as false, so a missing file or key means the item was not bought.
	 */
	private static boolean hasItem(String key) {
		return Gdx.app.getPreferences(ITEMS).getBoolean(key, false);
	}

	private static void grantItem(String key) {
		Preferences prefs = Gdx.app.getPreferences(ITEMS);
		prefs.putBoolean(key, true);
		prefs.flush();
	}

	public static boolean isAdFree() {
		return hasItem(AD_FREE);
	}

	public static boolean isAllLevelsUnlocked() {
		return hasItem(UNLOCKED_ALL_LVLS);
	}

	public static boolean isDonated() {
		return hasItem(DONATION);
	}

	public static void removeAds() {
		grantItem(AD_FREE);
	}

	public static void unlockAllLevels() {
		grantItem(UNLOCKED_ALL_LVLS);
	}

	public static void recordDonation() {
		grantItem(DONATION);
	}

	/**
	 * The coins left for buying level solutions.
	 */
	public static int getAvailability() {
		return parseCoins(Gdx.app.getPreferences(SOLUTIONS).getString(COINS, ""));
	}

	static void setCoins(int coins) {
		Preferences prefs = Gdx.app.getPreferences(SOLUTIONS);
		// The counter goes up by one on each write: "7:3" set to 5 becomes "5:4"; a missing or
		// malformed value counts as 0, so the first write stores "5:1".
		int modifications = parseCoinsCounter(prefs.getString(COINS, "")) + 1;
		prefs.putString(COINS, coins + ":" + modifications);
		prefs.flush();
	}

	/**
	 * Raises the coins to at least the given number; more coins stay.
	 */
	public static void ensureCoins(int coins) {
		// Never lowers the balance: with 12 coins, ensureCoins(10) writes nothing and leaves the
		// counter as it was.
		if (getAvailability() < coins) {
			setCoins(coins);
		}
	}

	public static void grantTenCoins() {
		setCoins(getAvailability() + 10);
	}

	public static void grantThirtyCoins() {
		setCoins(getAvailability() + 30);
	}

	public static void grantFiftyCoins() {
		setCoins(getAvailability() + 50);
	}

	public static void grantEightyCoins() {
		setCoins(getAvailability() + 80);
	}

	/**
	 * The coins of a CoinsCountAndModNmb value; 0 when it is empty or malformed.
	 */
	public static int parseCoins(String value) {
		return parsePart(value, 0);
	}

	/**
	 * The modification count of a CoinsCountAndModNmb value; 0 when it is empty or malformed.
	 */
	public static int parseCoinsCounter(String value) {
		return parsePart(value, 1);
	}

	private static int parsePart(String value, int index) {
		if (value == null) {
			return 0;
		}
		// Only a value with exactly one colon parses: "7" gives one part, "7:3:1" gives three, and
		// "7:" loses its trailing empty part, so each of these gives 0.
		String[] parts = value.split(":");
		if (parts.length != 2) {
			return 0;
		}
		try {
			return Integer.parseInt(parts[index].trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
