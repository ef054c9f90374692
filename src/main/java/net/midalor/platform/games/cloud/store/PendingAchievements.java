/*
 * Holds achievement keys in a copy-on-write set, so a key added twice is held once. An iteration
 * over getAll sees the set as it was when the iteration began, even while another thread adds or
 * clears. save and load turn the set into one newline-joined string and back.
 */
package net.midalor.platform.games.cloud.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Queue of achievement keys waiting to be sent to the game services. The game adds on its own
 * thread while the UI thread reads and clears, so the queue is thread-safe. save and load keep it
 * in the preferences "pending_achievements" between runs.
 */
public class PendingAchievements
{
	private static final String PREFS = "pending_achievements";
	private static final String KEY = "keys";
	private static final String SEPARATOR = "\n";

	private final Set<String> pending = new CopyOnWriteArraySet<String>();

	public void add(String key)
	{
		pending.add(key);
	}

	public Iterable<String> getAll()
	{
		return pending;
	}

	public void clear()
	{
		pending.clear();
	}

	public void save()
	{
		StringBuilder keys = new StringBuilder();
		// Joins with newlines and no trailing one: {a, b} saves as "a\nb", and an empty set saves
		// as a zero-length string.
		for(String key: pending)
		{
			if(keys.length() > 0)
			{
				keys.append(SEPARATOR);
			}
			keys.append(key);
		}
		Preferences prefs = Gdx.app.getPreferences(PREFS);
		prefs.putString(KEY, keys.toString());
		prefs.flush();
	}

	/**
	 * Adds the saved keys to the queue.
	 */
	public void load()
	{
		String keys = Gdx.app.getPreferences(PREFS).getString(KEY, "");
		// An empty save splits into one empty piece, which the check drops, so it adds nothing;
		// loaded keys join the ones already queued.
		for(String key: keys.split(SEPARATOR))
		{
			if(!key.equals(""))
			{
				pending.add(key);
			}
		}
	}
}
