/*
 * Click handler on the blue splash copy; a click only sets the screen's skipRequested flag, which
 * render checks.
 */
package com.telleria.sokobangarden.splash;

import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;

class SplashSkipListener implements ClickListener {
	final SplashScreen screen;

	SplashSkipListener(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		screen.skipRequested = true;
	}
}
