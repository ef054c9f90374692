/*
 * Decides on the UI thread whether to fade the banner in. If it does, it makes the view visible,
 * clears forceHidden, restarts hiddenTimer and schedules the next hide.
 */
package net.midalor.sokobangarden.ads;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;

class ShowAdRunnable implements Runnable {
	
	final AdBanner banner;
	private final boolean overrideHideDelay;

	ShowAdRunnable(AdBanner banner, boolean overrideHideDelay) {
		this.banner = banner;
		this.overrideHideDelay=overrideHideDelay;
	}
	
	@Override
	public void run() {
		
		boolean isAlreadyVisible = banner.view.getVisibility() == View.VISIBLE;
		// visibleTimer restarts when a fade-out ends, so this asks whether the ad has stayed
		// hidden for at least showDelay.
		boolean visibleTimerHasBeenPassed = banner.visibleTimer.getTime() >= banner.showDelay; 
		// While forceHidden is false this is always true; after hide() it requires visibleTimer to
		// reach hideDelay.
		boolean hiddenTimerHasBeenPassed = banner.visibleTimer.getTime() >= banner.hideDelay || !banner.forceHidden; 
		// overrideHideDelay lets a show skip the showDelay wait, but it does not skip the
		// forceHidden check.
		boolean shouldAnimateShow = (visibleTimerHasBeenPassed && hiddenTimerHasBeenPassed) || (overrideHideDelay && hiddenTimerHasBeenPassed);
		boolean isAlreadyAnimating = banner.view.getAnimation() != null;
		
		// Taken together, the terms require that no animation is attached to the view, the view is
		// not already VISIBLE, and shouldAnimateShow holds.
		if ( (!isAlreadyAnimating  || overrideHideDelay) && (!isAlreadyVisible) && shouldAnimateShow && !isAlreadyAnimating ) {
			Logger.log(this, "animating show ad");
			banner.visibleTimer.reset();
			banner.view.setVisibility(View.VISIBLE);	
			Animation show = new AlphaAnimation(0, 1);
			show.setDuration((long) (1000*banner.fadeInDuration));
			// fillAfter keeps the final alpha of 1 once the fade-in ends.
			show.setFillAfter(true);
			show.setInterpolator(new AccelerateInterpolator());
			banner.view.startAnimation(show);
			banner.forceHidden=false;
			
			// hiddenTimer counts from this show; HideAdRunnable compares it with retryDelay.
			banner.hiddenTimer.reset();
			banner.hiddenTimer.start();
			
			banner.scheduleHide();
	
		}
	}

}
