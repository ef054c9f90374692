/*
 * Shows tutorial hints for a game screen: a dot and finger that mimic a swipe, and an arrow owned
 * by ArrowHintController. update advances a 0.15 s IntervalTimer only while tutorial assets are
 * loaded, and each tick runs checkGestureHint and then the arrow checks. checkGestureHint reads
 * the hint on the tile under the first dynamic body. The box, zoom, tap and box-move hints each
 * switch the screen to layers 14 to 17 once. Swipe hints start a looping playGesture animation
 * through gestureCallback. The shown-flags stop a hint from repeating until they are rearmed.
 */
package com.telleria.sokobangarden.tutorial.hints;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telleria.Kiwano3dFramework.KiwanoUtils.IntervalTimer;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.component.hint.HintComponent;
import com.telleria.sokobangarden.component.hint.HintType;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;

import java.util.UUID;

public class TutorialHintController {

	boolean boxHintShown;
	ArrowHintController arrowHint;

	boolean zoomHintShown;
	Stage stage;
	/**
	 * True while a swipe loop runs; playGesture stops the loop once it is false.
	 */
	boolean gestureActive;
	private final float scaleFactor;
	ActorWrapper finger;
	HintType hintGesture;
	GameScreen level;
	TweenCallback gestureCallback;
	ActorWrapper dot;
	EntityManager entityManager;
	GamePlayScreen screen;
	IntervalTimer updateTimer;
	boolean tapHintShown;
	boolean boxMoveHintShown;

	public TutorialHintController(EntityManager entityManager, GameScreen level, Stage stage, GamePlayScreen screen) {
		this.scaleFactor = 0.75f;
		this.gestureActive = false;
		gestureCallback = new GestureLoopCallback(this);
		this.entityManager = entityManager;
		this.level = level;
		this.stage = stage;
		this.screen = screen;
		this.boxHintShown = false;

		arrowHint = new ArrowHintController(this);
		// The dot, finger and arrow actors are built only when tutorial assets are loaded, and
		// update gates the timer on the same check.
		if (AssetLoader.getInstance().isTutorialLoaded()) {
			setupHints();
			arrowHint.createArrow();
		}
		updateTimer = new IntervalTimer(0.15f, new TutorialUpdater(this));
	}

	/**
	 * padding is 3 cm in pixels, since getPpcX gives pixels per centimetre. With 50 px/cm, padding
	 * is 150 and the base is 350. East and North then give restX + 350 (600 becomes 950), South
	 * and West give restX - 350 (600 becomes 250), and any other type gives 0.
	 */
	private float gestureOffsetX(ActorWrapper dot, HintType type) {
		float padding = Gdx.app.getGraphics().getPpcX() * 3f;
		float startX = 200f + padding;
		if (HintType.showGestureEast.equals(type))
			startX += dot.getRestX();
		else if (HintType.showGestureNorth.equals(type))
			startX += dot.getRestX();
		else if (HintType.showGestureSouth.equals(type))
			startX = dot.getRestX() - startX;
		else if (HintType.showGestureWest.equals(type))
			startX = dot.getRestX() - startX;
		else
			startX = 0f;
		return startX;
	}

	/**
	 * The dot and finger sit 200 px right of stage centre. The dot is centred vertically and
	 * tinted black; the finger's top edge is at mid-height. The finger is added last, so it draws
	 * over the dot.
	 */
	private void setupHints() {
		TextureRegion dotTexture = AssetLoader.getInstance().findRegion("data/ingame/tutorial.pack", "tut-dot");
		float dotWidth = dotTexture.getRegionWidth();
		float dotHeight = dotTexture.getRegionHeight();

		float x = (stage.getWidth()/2f - dotWidth * 0.5f) + 200f + 0f;
		float y = (stage.getHeight()/2f - dotHeight * 0.5f) + 0;

		dot = new ActorWrapper(new Image(dotTexture));
		dot.setBounds(x, y, dotWidth, dotHeight);
		dot.setAlpha(0f);
		dot.setRed(0f);
		dot.setGreen(0f);
		dot.setBlue(0f);

		dot.setVisible(false);
		dot.setEnabled(false);

		TextureRegion fingerTexture = AssetLoader.getInstance().findRegion("data/ingame/tutorial.pack", "tut-finger");
		float fingerWidth = fingerTexture.getRegionWidth() ;
		float fingerHeight = fingerTexture.getRegionHeight();

		float fx = (stage.getWidth()/2f - fingerWidth * 0.5f) + 200f + 0f;
		float fy = (stage.getHeight()/2f - fingerHeight) + 0;

		finger = new ActorWrapper(new Image(fingerTexture));
		finger.setBounds(fx, fy, fingerWidth, fingerHeight);
		finger.setAlpha(0f);

		finger.setVisible(false);
		finger.setEnabled(false);

		stage.addActor(dot.getActor());
		stage.addActor(finger.getActor());
	}

	final void playGesture(int eventType, TweenCallback callback, HintType type) {
		if (!gestureActive)
			return;

		// The sequence's COMPLETE event ends the loop: the flag is cleared and both actors are hidden.
		if (eventType == TweenCallback.COMPLETE) {
			gestureActive = false;
			dot.setVisible(false);
			finger.setVisible(false);
		} else {
			TweenManager animator = GameContext.getInstance().getTweenManager();

			dot.setX(dot.getRestX());
			dot.setY(dot.getRestY());
			dot.setAlpha(0f);
			dot.setVisible(true);

			float offsetX = gestureOffsetX(dot, type);
			float offsetY = gestureOffsetY(dot, type);

			finger.setX(finger.getRestX() );
			// The finger starts a third of its height below its rest point, and the first parallel
			// block moves it back to rest.
			finger.setY(finger.getRestY() - finger.getHeight()/3f);
			finger.setVisible(true);

			animator.killTarget(dot);

			float scaleCenter = 0.75f;
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(finger, 16, 0.55f).target(scaleCenter).ease(Quad.INOUT))
			.push(Tween.to(finger, 4, 0.55f).target(finger.getRestX(), finger.getRestY()).ease(Quad.INOUT))
			.end()
			.beginParallel()
			.beginSequence()
			.push(Tween.to(dot, 16, 0.4f).target(scaleCenter).ease(Quad.INOUT))
			.push(Tween.to(dot, 4, 0.9f).target(offsetX - dot.getWidth()/2f, offsetY - dot.getHeight()/2f).ease(Quad.INOUT))
			.pushPause(0.5f)
			.push(Tween.to(dot, 16, 0.25f).target(0f).ease(Quad.INOUT))
			.end()
			.beginSequence()
			.push(Tween.to(finger, 16, 0.4f).target(scaleCenter).ease(Quad.INOUT))
			.push(Tween.to(finger, 4, 0.9f).target(offsetX - finger.getWidth()/2f, offsetY - finger.getHeight()).ease(Quad.INOUT))
			.pushPause(0.5f)
			.push(Tween.to(finger, 16, 0.25f).target(0f).ease(Quad.INOUT))
			.end()
			.end()
			.pushPause(3.5f)
			.setCallback(callback)
			.start(animator);
		}
	}

	/**
	 * This returns false while a gesture already runs, so a box resting on a swipe tile does not
	 * restart the animation on every tick.
	 */
	private boolean isSwipeGesture(HintType type) {
		return !gestureActive && (type.equals(HintType.showGestureEast) || type.equals(HintType.showGestureWest) || type.equals(HintType.showGestureNorth) || type.equals(HintType.showGestureSouth));
	}

	/**
	 * North and West move the target up by 3 cm in pixels, East and South move it down, and any
	 * other type gives 0.
	 */
	private float gestureOffsetY(ActorWrapper dot, HintType type) {
		float padding = Gdx.app.getGraphics().getPpcY() * 3;
		float startY = 0f;
		if (HintType.showGestureNorth.equals(type))
			startY = dot.getRestY() + padding;
		else if (HintType.showGestureWest.equals(type))
			startY = dot.getRestY() + padding;
		else if (HintType.showGestureEast.equals(type))
			startY = dot.getRestY() - padding;
		else if (HintType.showGestureSouth.equals(type))
			startY = dot.getRestY() - padding;
		return startY;
	}

	final void checkGestureHint() {
		TweenManager animator = GameContext.getInstance().getTweenManager();
		// Only the first dynamic body from the iterator is checked. With none, next() throws
		// NoSuchElementException.
		UUID activeBox = entityManager.getEntitiesWith(DynamicBody.class).iterator().next();
		GridComponent grid = entityManager.getComponent(activeBox, GridComponent.class);
		BoardHelper helper = level.getBoardHelper();
		EntityRegistry tile = helper.tileAtPosition(grid);
		// Leaving hint tiles rearms the zoom, tap and box-move hints and ends any swipe loop at
		// its next callback. boxHintShown is rearmed only when a swipe gesture starts.
		if (!tile.hasComponent(HintComponent.class)) {
			gestureActive = false;
			zoomHintShown = false;
			tapHintShown = false;
			boxMoveHintShown = false;
		} else {
			// On layer 19 (solution playback), hint tiles are ignored entirely.
			if (screen.getLayer() == 19)
				return;
			HintComponent hint = (HintComponent) tile.getComponent(HintComponent.class);
			if (hint.getType().equals(HintType.showBoxHint)) {
				if (!boxHintShown) {
					boxHintShown = true;
					// Each one-shot hint changes the screen layer once, and its flag blocks the
					// change on later ticks while the body stays on that tile.
					screen.setLayer(14);
				}
			} else if (hint.getType().equals(HintType.showZoomHint)) {
				if (!zoomHintShown) {
					zoomHintShown = true;
					screen.setLayer(15);
				}
			} else if (hint.getType().equals(HintType.showTapHint)) {
				if (!tapHintShown) {
					tapHintShown = true;
					screen.setLayer(16);
				}
			} else if (hint.getType().equals(HintType.showBoxMoveHint)) {
				if (!boxMoveHintShown) {
					boxMoveHintShown = true;
					screen.setLayer(17);
				}
			} else if (isSwipeGesture(hint.getType())) {
				boxHintShown = false;
				gestureActive = true;
				hintGesture = hint.getType();
				Tween.call(gestureCallback).start(animator);
			}
		}
	}

	private boolean isTutorialEnabled() {
		return AssetLoader.getInstance().isTutorialLoaded();
	}

	public void update(float delta) {
		if (isTutorialEnabled()) {
			updateTimer.update(delta);
		}
	}
}
