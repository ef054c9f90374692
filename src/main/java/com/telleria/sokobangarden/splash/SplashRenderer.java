/*
 * Each frame this splash component clears the colour and depth buffers. On dispose it kills every
 * tween in the splash screen's shared TweenManager.
 */
package com.telleria.sokobangarden.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.telleria.Kiwano3dFramework.graphics.ScreenComponent;

class SplashRenderer implements ScreenComponent {
	final SplashScreen screen;

	SplashRenderer(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void dispose() {
		// reset the splash animations
		screen.tweens.killAll();
	}

	@Override
	public void render(float delta) {
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// The clear colour set here takes effect on the next glClear, that is, the following
		// frame.
		gl.glClearColor(0, 0, 0, 0);
	}

	@Override
	public void resize(int width, int height) {
	}
}
