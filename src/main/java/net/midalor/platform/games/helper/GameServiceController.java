/*
 * Listener GameClientWrapper calls after each connection attempt ends.
 */
package net.midalor.platform.games.helper;

/**
 * Told by GameClientWrapper how a sign-in to the game services ended.
 */
public interface GameServiceController
{
	void onSignInFailed();

	void onSignInSucceeded();
}
