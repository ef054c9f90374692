/*
 * A libGDX Timer task that, when it fires, hands the hide decision to HideAdRunnable on the
 * current activity's UI thread, where view changes must happen.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;

import com.badlogic.gdx.utils.Timer.Task;

import net.midalor.sokobangarden.SokobanGardenAndroidStarter;

class HideTimerTask extends Task {
	
	final AdBanner banner;

	HideTimerTask(AdBanner banner) {
		this.banner=banner;
	}

	@Override
	public void run() {
		
		Activity currentActivty = SokobanGardenAndroidStarter.getCurrentActivity();
		currentActivty.runOnUiThread(new HideAdRunnable(this));
		
	}
}
