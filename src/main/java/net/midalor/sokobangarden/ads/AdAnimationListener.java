/*
 * Reacts to the end of the banner's fade-out by making the view GONE and restarting visibleTimer,
 * so that timer measures how long the ad has been hidden.
 */
package net.midalor.sokobangarden.ads;

import android.view.View;
import android.view.animation.Animation;

class AdAnimationListener implements Animation.AnimationListener {
	
	final AdBanner banner;

	AdAnimationListener(AdBanner banner) {
		this.banner = banner;
		
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		// Restarting visibleTimer after this means ShowAdRunnable compares showDelay against the
		// time since the ad disappeared.
		banner.view.setVisibility(View.GONE);
		banner.visibleTimer.reset();
		banner.visibleTimer.start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
 
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
