/*
 * Every getter reads straight from the named libGDX Preferences, and every setter writes and
 * flushes at once, so the class caches nothing and any instance sees the same values. Availability
 * is read back from JSON stored under its key, while saving it is left to AvailabilityLvls. The
 * music setters also drive the sound effects player from the game context, so that context must be
 * set up before they are called.
 */
package com.telleria.sokobangarden.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;

/**
 * The player's settings (camera view, sound, music, control layout) and the saved level
 * availability, all kept in the preferences sokobangarden-pref. Every change is flushed at once.
 */
public class GameSettings {
    /**
     * All keys below live in this one preferences store.
     */
    private static final String PREFS_NAME = "sokobangarden-pref";
    private static final String AVAILABILITY_KEY = "chooserState";
    private static final String CAM_3D_KEY = "3dCam";
    private static final String CAM_0_DEG_KEY = "0DegCam";
    private static final String SOUND_KEY = "sound";
    private static final String MUSIC_KEY = "music";
    private static final String CONTROLS_KEY = "controls";

    /**
     * Looked up on every call rather than kept in a field.
     */
    private Preferences prefs() {
        return Gdx.app.getPreferences(PREFS_NAME);
    }

    /**
     * Flushes after every single write, so two settings changed in a row cause two flushes, as in
     * enableAllSound.
     */
    private void putBoolean(String key, boolean value) {
        Preferences prefs = prefs();
        prefs.putBoolean(key, value);
        prefs.flush();
    }

    /**
     * Reads back what AvailabilityLvls.save wrote; with nothing saved yet every level starts
     * unplayed.
     */
    public AvailabilityLvls loadAvailability() {
        String state = prefs().getString(AVAILABILITY_KEY, "");
        // An empty string is what the default above returns when the key has never been written.
        if (state.length() == 0) {
            return new AvailabilityLvls();
        }
        // A malformed stored value makes the libGDX Json parser throw, and nothing here catches
        // it.
        return new Json().fromJson(AvailabilityLvls.class, state);
    }

    public void saveAvailability(AvailabilityLvls availability) {
        // Nothing is written here; the object persists itself.
        availability.save();
    }

    /**
     * The view starts in iso (3D, not 0 degrees) until the camera stores another one.
     */
    public boolean is3dCam() {
        return prefs().getBoolean(CAM_3D_KEY, true);
    }

    public boolean is0DegCam() {
        return prefs().getBoolean(CAM_0_DEG_KEY, false);
    }

    public void enable3dCam() {
        putBoolean(CAM_3D_KEY, true);
    }

    public void disable3dCam() {
        putBoolean(CAM_3D_KEY, false);
    }

    public void enable0DegCam() {
        putBoolean(CAM_0_DEG_KEY, true);
    }

    public void disable0DegCam() {
        putBoolean(CAM_0_DEG_KEY, false);
    }

    public boolean isSoundOn() {
        return prefs().getBoolean(SOUND_KEY, true);
    }

    public boolean isMusicOn() {
        return prefs().getBoolean(MUSIC_KEY, true);
    }

    /**
     * Also stops the track that is playing.
     */
    public void disableMusic() {
        putBoolean(MUSIC_KEY, false);
        GameContext.getInstance().getSoundEffects().pauseMusic();
    }

    /**
     * Unlike disableMusic, this leaves any playing music untouched.
     */
    public void disableSound() {
        putBoolean(SOUND_KEY, false);
    }

    /**
     * Turns sound and music on and starts the music again.
     */
    public void enableAllSound() {
        putBoolean(SOUND_KEY, true);
        putBoolean(MUSIC_KEY, true);
        GameContext.getInstance().getSoundEffects().playMusic();
    }

    /**
     * The control layout: 0 bottom left, 1 corners, 2 gestures only, 3 bottom right.
     */
    public int getControls() {
        // Defaults to 0 when never set.
        return prefs().getInteger(CONTROLS_KEY, 0);
    }

    public void setControls(int controls) {
        Preferences prefs = prefs();
        // The value is stored as given; a value outside 0 to 3 matches none of the four checks
        // below.
        prefs.putInteger(CONTROLS_KEY, controls);
        prefs.flush();
    }

    public boolean isBottomLeftControls() {
        return getControls() == 0;
    }

    public boolean isCornerControls() {
        return getControls() == 1;
    }

    public boolean isGestureControls() {
        return getControls() == 2;
    }

    public boolean isBottomRightControls() {
        return getControls() == 3;
    }

    /**
     * Generic integer access to the same store, for keys other than the ones above.
     */
    public int getPreferenceInt(String key, int defaultValue) {
        return prefs().getInteger(key, defaultValue);
    }

    public void setPreferenceInt(String key, int value) {
        Preferences prefs = prefs();
        prefs.putInteger(key, value);
        prefs.flush();
    }

    /**
     * Nothing in the saved settings depends on the app version.
     */
    public void checkVersion() {
    }
}
