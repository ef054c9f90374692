/*
 * Wraps a GoogleApiClient for one activity and decides when it may connect. failedAttempts counts
 * the failures reported to onConnectionFailed; onConnected and signIn reset it. start compares
 * that count with maxSignInAttempts through isSignInBlocked. signedOut, which signOut sets and
 * signIn clears, also stops start. Both callbacks forward to the listener when one is set.
 */
package net.midalor.platform.games.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps one activity's connection to the game services. start connects on its own unless the user
 * signed out or the automatic attempts have failed maxSignInAttempts times in a row; signIn always
 * tries again. The listener hears how each attempt ended.
 */
public class GameClientWrapper implements GoogleApiClient.Callbacks
{
	static final String TAG = "GameClientWrapper";

	GoogleApiClient client;
	GameServiceController listener;
	boolean debugLog = false;
	int maxSignInAttempts = 3;
	int failedAttempts = 0;
	boolean signedOut = false;

	/**
	 * @param clients the services to use, as bit flags (the app asks for 7: games, plus, app state)
	 */
	public GameClientWrapper(Activity activity, int clients)
	{
		client = new GoogleApiClient(activity, clients, this);
	}

	public void setListener(GameServiceController listener)
	{
		this.listener = listener;
	}

	public void setDebugLogEnabled(boolean enabled)
	{
		debugLog = enabled;
	}

	public void setMaxSignInAttempts(int attempts)
	{
		maxSignInAttempts = attempts;
	}

	private void debugLog(String message)
	{
		if(debugLog)
		{
			Log.d(TAG, message);
		}
	}

	public void start(Activity activity)
	{
		// With maxSignInAttempts at 3, three failures in a row make every later start return here
		// until a success or signIn resets the count; stop does not set signedOut, so a stopped
		// client connects again on the next start.
		if(signedOut || isSignInBlocked() || client.isConnected())
		{
			debugLog("start: no automatic sign-in");
			return;
		}
		debugLog("start: connecting");
		client.connect();
	}

	public void stop()
	{
		debugLog("stop: disconnecting");
		client.disconnect();
	}

	public void reconnect()
	{
		// reconnect checks neither signedOut nor the failure count, so it connects even after
		// signOut or a block.
		client.disconnect();
		client.connect();
	}

	public void signIn()
	{
		signedOut = false;
		failedAttempts = 0;
		debugLog("signIn: connecting");
		client.connect();
	}

	public void signOut()
	{
		signedOut = true;
		client.disconnect();
	}

	public boolean isSignedIn()
	{
		return client.isConnected();
	}

	/**
	 * True once the automatic sign-in has failed maxSignInAttempts times in a row.
	 */
	public boolean isSignInBlocked()
	{
		return failedAttempts >= maxSignInAttempts;
	}

	/**
	 * Results of screens this wrapper starts. It starts none: the client offers no screen that
	 * could resolve a failed connection.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
	}

	public GoogleApiClient getApiClient()
	{
		return client;
	}

	@Override
	public void onConnected()
	{
		debugLog("connected");
		failedAttempts = 0;
		if(listener != null)
		{
			listener.onSignInSucceeded();
		}
	}

	@Override
	public void onConnectionFailed()
	{
		// The count grows on every failure, whether start, signIn or reconnect made the attempt.
		failedAttempts++;
		debugLog("connection failed, attempt " + failedAttempts);
		if(listener != null)
		{
			listener.onSignInFailed();
		}
	}
}
