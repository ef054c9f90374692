/*
 * Runs on the UI thread when a scheduled hide fires. A visible banner gets another 6-second wait
 * until hiddenTimer reaches retryDelay, and after that it fades out.
 */
package net.midalor.sokobangarden.ads;

import android.view.View;

class HideAdRunnable implements Runnable {
	
	final HideTimerTask task;

	HideAdRunnable(HideTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		boolean isStillVisible = task.banner.view.getVisibility() == View.VISIBLE;
		if (isStillVisible) {
			// For example, with retryDelay 15 and hiddenTimer at 12 another hide is scheduled; at
			// 18 the banner fades out and hiddenTimer is reset.
			boolean shouldRescheduleHide = task.banner.hiddenTimer.getTime() < task.banner.retryDelay;
			
			if (shouldRescheduleHide) {
				task.banner.scheduleHide();
			} else {
				task.banner.forceHide();
				task.banner.hiddenTimer.reset();
			}
		}
	}

}
