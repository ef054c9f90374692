/*
 * Supplies the cloud save manager with the activity stored in the starter's static field, not the
 * starter it holds.
 */
package net.midalor.sokobangarden;

import android.app.Activity;

import net.midalor.activity.ActivityProvider;

class StarterActivityProvider implements ActivityProvider {
    final SokobanGardenAndroidStarter starter;

    StarterActivityProvider(SokobanGardenAndroidStarter starter) {
        this.starter = starter;
    }

    @Override
    public Activity getActivity() {
        return SokobanGardenAndroidStarter.getCurrentActivity();
    }
}
