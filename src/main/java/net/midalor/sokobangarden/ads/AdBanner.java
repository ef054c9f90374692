/*
 * Holds a banner ad view with its fade timings and two timers, and drives a show/hide cycle around
 * it. showAd posts a ShowAdRunnable to the UI thread, which fades the view in and calls
 * scheduleHide. The scheduled HideTimerTask then hides the view through forceHide, and that
 * fade-out finishes in AdAnimationListener. update forwards a frame delta to both timers, and the
 * caller decides how often it runs.
 */
package net.midalor.sokobangarden.ads;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.ads.AdView;
import com.telleria.Kiwano3dFramework.KiwanoUtils.AdTimer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.sokobangarden.stats.InAppItems;

import net.midalor.sokobangarden.SokobanGardenAndroidStarter;

public class AdBanner {
	
	AdView view;
	/**
	 * Durations are in seconds: forceHide and ShowAdRunnable multiply them by 1000 for
	 * milliseconds, so 0.5 becomes 500 ms.
	 */
	float fadeInDuration;
	float fadeOutDuration;
	float showDelay;
	float hideDelay;
	float retryDelay;
	boolean paused;
	AdTimer visibleTimer;
	AdTimer hiddenTimer;
	/**
	 * hide() sets this and ShowAdRunnable clears it on a show; while it is set, a show also needs
	 * visibleTimer to reach hideDelay.
	 */
	boolean forceHidden; 
	
	public AdBanner(AdView view, float fadeIn, float fadeOut, float showDelay, float retryDelay, float hideDelay) {
		this.view = view;
		this.fadeInDuration = fadeIn;
		this.fadeOutDuration = fadeOut;
		this.showDelay = showDelay;
		this.paused = false;
		this.retryDelay=retryDelay;
		this.hideDelay=hideDelay;
		this.forceHidden=false;
		this.visibleTimer = new AdTimer();
		this.hiddenTimer = new AdTimer();
	}
	
	final void scheduleHide() {
		Logger.log(this, "yep SheduleHideAnimation");
		// Each call schedules a fresh task 6 seconds out on the libGDX Timer, and HideAdRunnable
		// may call this again to retry later.
		HideTimerTask scheduledTask = new HideTimerTask(this);
		Timer.schedule(scheduledTask, 6.0f);
	}
	
	public void pause() {
		this.paused = true;
		this.hiddenTimer.pause();
	}

	public void update(float delta) {
		this.hiddenTimer.update(delta);
		this.visibleTimer.update(delta);
	}

	public void showAd(boolean overrideHideDelay) {
		if (!InAppItems.isAdFree()) {
			Activity currentActivty = SokobanGardenAndroidStarter.getCurrentActivity();
			// Android view changes belong on the UI thread, so the work is posted there instead of
			// running on the caller's thread.
			currentActivty.runOnUiThread(new ShowAdRunnable(this, overrideHideDelay));
		}
	}

	public void resume() {
		this.paused = false;
		this.hiddenTimer.start();
	}



	public void hide() {
		forceHide();
		// forceHidden is set after the fade starts; it makes the next show wait for hideDelay.
		forceHidden=true;
	}
	
	public void forceHide() {
		Logger.log(this, "ForceHide Ad");
		this.paused=false;
		
		// Stops any fade-in still attached so the fade-out starts from the view's current state.
		view.clearAnimation();
		
		// The view goes GONE when the fade ends (AdAnimationListener): a GONE view is not drawn,
		// so its animation would never run to its end.
		Animation hide = new AlphaAnimation(1, 0);
		hide.setDuration((long) (1000*this.fadeOutDuration));
		hide.setFillAfter(false);
		hide.setAnimationListener( new AdAnimationListener(this));
		view.startAnimation(hide);
	}
	

}
