/*
 * Static switches read by the menu and bonus-pack code; each is false until assigned, and the
 * private constructor keeps the class from being instantiated.
 */
package com.telleria.sokobangarden.util;

/**
 * Build switches of the game, set by the Android starter before the game is built.
 */
public final class Flags {
	/** The menu offers the shop. */
	public static boolean shopEnabled;
	/** The main menu shows its short layout. */
	public static boolean compactLayout;
	/** The menu offers the game-services sign-in. */
	public static boolean loginEnabled;
	/** The developer-site link grants the bonus pack once. */
	public static boolean bonusPackEnabled;

	private Flags() {
	}
}
