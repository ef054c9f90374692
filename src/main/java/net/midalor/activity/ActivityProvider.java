package net.midalor.activity;

import android.app.Activity;

/**
 * Provides current activity.
 */
public interface ActivityProvider {
    /**
     * Returns the activity that platform services should attach to.
     */
    Activity getActivity();
}
