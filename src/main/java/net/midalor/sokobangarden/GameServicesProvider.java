/*
 * Hands the cloud save code an account provider whose getActivity returns the static current
 * activity from the starter, and whose getGameServicesId returns a fixed id string.
 */
package net.midalor.sokobangarden;

import android.app.Activity;

import net.midalor.common.playservices.AccountProvider;

class GameServicesProvider implements AccountProvider {
    final SokobanGardenAndroidStarter starter;

    GameServicesProvider(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    /**
     * @return current activity.
     */
    @Override
    public Activity getActivity() {
        return SokobanGardenAndroidStarter.getCurrentActivity();
    }

    @Override
    public String getGameServicesId() {
        return "YOUR_GAME_SERVICES_ID";
    }
}
