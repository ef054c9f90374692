/*
 * Splash screen that plays three eased, scaling, fading copies of the splash texture on layer 40,
 * then moves to the main menu. show loads the splash assets, initialises the stage with
 * SplashRenderer and builds the animations. render drives the TweenManager, which is shared with
 * SplashRenderer for disposal, and starts menu loading after 2.5 s. The switch to the menu happens
 * after 5 s, or earlier when SplashSkipListener sets skipRequested from a click on the blue copy,
 * but never before the menu assets report loaded.
 */
package com.telleria.sokobangarden.splash;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.ui.ActorActionBuilder;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.sokobangarden.ScreenId;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.assets.AssetLoader;

public class SplashScreen extends StageScreen {

	private SokobanGame game;
	/**
	 * Package-visible so SplashRenderer can kill all tweens on dispose; it is passed to every
	 * transition builder in setupAnimations.
	 */
	TweenManager tweens;

	/**
	 * Latched true after 2.5 s and cleared once the menu is loaded; while it is true, render
	 * requests menu loading each frame.
	 */
	private boolean menuLoadPending;
	/**
	 * Seconds accumulated from render deltas since construction.
	 */
	private float elapsed;
	/**
	 * Set by SplashSkipListener; render acts on it only once the menu assets are loaded.
	 */
	boolean skipRequested;

	public SplashScreen(SokobanGame sokobanGame) {
		super();
		game = sokobanGame;
		tweens = new TweenManager();
		elapsed = 0f;
		skipRequested = false;
	}

	private PointerListener createImageActor(Texture texture,
			boolean centered, Integer... layers) {
		TextureRegion tr = new TextureRegion(texture);
		Image actor = new Image(tr);
		// Scene2d touch handling is off for the image; the pointer listener registered below is
		// what receives input.
		actor.setTouchable(Touchable.disabled);
		// Pivot at the region centre, so scaling and rotation happen around the middle of the
		// image.
		actor.setOrigin(tr.getRegionWidth() / 2, tr.getRegionHeight() / 2);
		PointerListener ptListener = new PointerListener(new ActorWrapper(
				actor), layers);
		addActor(actor);
		addPointerListener(ptListener);
		return ptListener;
	}

	/**
	 * Three copies of the splash texture on layer 40 share scale, easing and rotation 2.0 (whiteRotation
	 * equals blueGreenRotation). They enter over 0.5, 0.55 and 0.6 s; blue waits 1.0 s before its exit, green and
	 * white 0.5 s.
	 */
	private void setupAnimations() {
		PointerListener blue = createBackground();
		PointerListener green = createBackground();
		PointerListener white = createBackground();

		float scaleInflate = 1.2f;
		float rotation = 1f;
		float duration = 0.5f;
		float startOffset = 0.0f;
		float blueEndOffset = 1.0f;
		float endOffset = 0.5f;
		float whiteRotation = 2.0f * rotation;
		// blue
		float scale = scaleInflate * 2;
		// scale = 1.2 * 2 = 2.4 for all three copies.
		TweenEquation easing = TweenEquations.easeOutElastic;
		float blueGreenRotation = 2.0f * rotation;
		LayerTransition blueAction = new ActorActionBuilder().duration(duration)
				.scaleX(scale).scaleY(scale).offset(startOffset).endOffset(blueEndOffset).alpha(0.0f)
				.endAlpha(1.0f).rotation(blueGreenRotation).scaleEasing(easing).build(tweens);
		// green
		LayerTransition greenAction = new ActorActionBuilder().duration(0.55f)
				.scaleX(scale).scaleY(scale).offset(startOffset).endOffset(endOffset).alpha(0.0f)
				.endAlpha(1.0f).rotation(blueGreenRotation).scaleEasing(easing).build(tweens);
		// white
		LayerTransition whiteAction = new ActorActionBuilder().duration(0.6f)
				.scaleX(scale).scaleY(scale).offset(startOffset).endOffset(endOffset).alpha(0.0f)
				.endAlpha(1.0f).rotation(whiteRotation).scaleEasing(easing).build(tweens);
		blue.animate(blueAction);
		green.animate(greenAction);
		white.animate(whiteAction);

		blue.setMoveListener(new SplashSkipListener(this));
	}

	private PointerListener createBackground() {
		Texture texture = AssetLoader.getInstance().getSplashTexture();
		PointerListener background = createImageActor(texture, true, 40);
		// Centres the texture on the stage: for a stage 1280 wide and a texture 512 wide, x = 640
		// - 256 = 384.
		background.setBounds(this.stage.getWidth() / 2.0f - texture.getWidth()
				/ 2, this.stage.getHeight() / 2.0f - texture.getHeight() / 2,
				texture.getWidth(), texture.getHeight());
		background.setVisible(false);
		return background;
	}

	private void goToMainMenu() {
		game.setScreen(ScreenId.MainMenu);
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean eaten;
		switch (keycode) {
		case Keys.ESCAPE:
		case Keys.BACK:
			// Escape or the back key quits the whole application from the splash.
			Gdx.app.exit();
			eaten = true;
			break;
		default:
			eaten = super.keyUp(keycode);
		}
		return eaten;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// advance the splash animations
		tweens.update(delta);
		elapsed += delta;
		// Menu loading is requested only once more than 2.5 s have passed.
		if (this.elapsed > 2.5f) {
			menuLoadPending = true;
		}
		AssetLoader loader = AssetLoader.getInstance();
		// Clears the latch as soon as the menu reports loaded, so loadMenuAssets stops being
		// called.
		menuLoadPending = menuLoadPending && !loader.isMenuLoaded();
		if (menuLoadPending) {
			loader.loadMenuAssets();
		}
		// A skip before 2.5 s still waits: a click at 1 s leads to the main menu only after
		// loading begins past 2.5 s and isMenuLoaded turns true, unless the menu was already
		// loaded.
		if ((skipRequested || elapsed > 5.0f) && loader.isMenuLoaded()) {
			goToMainMenu();
		}
	}

	@Override
	public void show() {
		super.show();
		AssetLoader.getInstance().loadSplashAssets();
		// Order matters: the splash texture must be loaded and the stage initialised before
		// setupAnimations reads both for sizing and placement; setLayer(40) then selects the layer
		// the three copies are on.
		init(new SplashRenderer(this), 1280, 800);
		setupAnimations();
		this.setLayer(40);
	}
}
