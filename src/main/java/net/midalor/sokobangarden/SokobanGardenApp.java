package net.midalor.sokobangarden;

import android.app.Application;

/**
 * Adds nothing to Application; onCreate only delegates to super.
 */
public class SokobanGardenApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
