/*
 * Drives a looping arrow hint for a tutorial host controller. checkHints, called from the host's
 * periodic tick, starts a loop through Tween.call when a static body stands on an undo-hint tile,
 * or on layer 12 once an undo hint was seen and none remains. playArrow resets the arrow, animates
 * it into place and attaches the given callback to the timeline; a COMPLETE event clears both
 * active flags and hides the arrow. Those flags make checkHints skip every pass while a loop runs.
 * createArrow must run before playArrow, because arrowActor stays null until then.
 */
package com.telleria.sokobangarden.tutorial.hints;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.world.component.StaticBody;
import com.telleria.sokobangarden.component.hint.HintComponent;
import com.telleria.sokobangarden.component.hint.HintType;
import com.telleria.sokobangarden.board.BoardHelper;

import java.util.UUID;

/**
 * Shows an arrow at fixed screen points for the game layers 10, 12 and 13.
 */
public class ArrowHintController {

	ActorWrapper arrowActor;
	TweenCallback arrowCallback;
	/**
	 * Set while a layer-12 loop runs; cleared only by a COMPLETE event in playArrow.
	 */
	boolean levelHintActive;
	TutorialHintController host;
	/**
	 * Set while an undo-hint loop runs; like levelHintActive, it blocks checkHints from starting
	 * another loop.
	 */
	boolean undoHintActive;
	/**
	 * Carries the fact that an undo hint appeared over to layer 12, where it enables the second
	 * arrow position.
	 */
	boolean undoHintSeen;

	ArrowHintController(TutorialHintController host) {
		this.arrowCallback = new ArrowLoopCallback(this);
		this.host = host;
		this.undoHintActive = false;
		this.undoHintSeen = false;
	}

	final void playArrow(int eventType, TweenCallback callback) {
		// The sequence's COMPLETE event ends the loop and hides the arrow.
		if (!undoHintActive && !levelHintActive)
			return;
		if (eventType == TweenCallback.COMPLETE) {
			undoHintActive = false;
			levelHintActive = false;
			arrowActor.setVisible(false);
		} else {
			TweenManager animator = GameContext.getInstance().getTweenManager();
			// The arrow starts 55 px right of its end point and the elastic tween pulls it left
			// into place; on layer 10 it goes from x 185 to x 130.
			arrowActor.setX(arrowX() + 55f);
			arrowActor.setY(arrowY());
			arrowActor.setAlpha(0f);
			arrowActor.setScale(1f);
			arrowActor.setVisible(true);
			// A centred origin makes the later scale tween grow the arrow about its middle instead
			// of its corner.
			arrowActor.getActor().setOriginY(arrowActor.getHeight()/2f);
			arrowActor.getActor().setOriginX(arrowActor.getWidth()/2f);
			float arrowEndX = arrowX();
			float arrowEndY = arrowY();

			// Removes tweens left on the arrow from an earlier pass, so two timelines never drive
			// it at once.
			animator.killTarget(arrowActor);
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(arrowActor, 16, 0.2f).target(0.95f).ease(Quad.INOUT))
			.push(Tween.to(arrowActor, 4, 2f).target(arrowEndX, arrowEndY).ease(Elastic.OUT))
			.end()
			.beginParallel()
			.push(Tween.to(arrowActor, 16, 0.75f).target(0f).ease(Quad.INOUT))
			.push(Tween.to(arrowActor, 11, 0.75f).target(1.1f, 1.1f).ease(Quad.INOUT))
			.end()
			.pushPause(0.5f)
			.setCallback(callback)
			.start(animator);
		}
	}

	private void resetUndoSeen() {
		// Clears undoHintSeen only on layer 10, and only when no undo hint is playing.
		if (host.screen.getLayer() == 10 && !undoHintActive)
			undoHintSeen = false;
	}

	/**
	 * Looks up the board tile at each static body's grid cell and returns true at the first tile
	 * whose hint type is showUndoHint; it returns false when no body stands on such a tile.
	 */
	private boolean hasUndoHint() {
		EntityManager entityManager = host.entityManager;
		BoardHelper helper = host.level.getBoardHelper();
		for (UUID entity: entityManager.getEntitiesWith(StaticBody.class)) {
			GridComponent grid = entityManager.getComponent(entity, GridComponent.class);
			EntityRegistry tile = helper.tileAt(grid.getGridX(), grid.getGridY(), grid.getGridZ());
			if (!tile.hasComponent(HintComponent.class))
				continue;
			Logger.log(this);
			HintComponent hint = (HintComponent) tile.getComponent(HintComponent.class);
			if (hint.getType().equals(HintType.showUndoHint)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The branch order matters: layer 10 is tested first, and the layer-12 hint case comes before
	 * plain layer 12. On layer 12 with an undo hint seen and none on the board, the arrow goes to
	 * (340, 425); otherwise it goes to (200, 615). Other unlisted layers fall back to (100, -110),
	 * which arrowY pairs with.
	 */
	private float arrowX() {
		int layer = host.screen.getLayer();
		if (layer == 10) {
			return 130f;
		} else if (isLayer12Hint()) {
			return 340f;
		} else if (layer == 12) {
			return 200f;
		} else if (layer == 13) {
			return 1080f;
		}
		return 100f;
	}

	private float arrowY() {
		int layer = host.screen.getLayer();
		if (layer == 10) {
			return 565f;
		} else if (isLayer12Hint()) {
			return 425f;
		} else if (layer == 12) {
			return 615f;
		} else if (layer == 13) {
			return 280f;
		}
		return -110f;
	}

	private boolean isLayer12Hint() {
		// True only on layer 12 when an undo hint was seen earlier and none is on the board now.
		return host.screen.getLayer() == 12 && !hasUndoHint() && undoHintSeen;
	}

	/**
	 * The arrow is centred horizontally with its top edge at mid-stage height. It starts
	 * invisible, disabled and at alpha 0 until playArrow shows it.
	 */
	void createArrow() {
		TextureRegion arrow = AssetLoader.getInstance().findRegion("data/ingame/tutorial.pack", "tut-arrow");
		float width = arrow.getRegionWidth();
		float height = arrow.getRegionHeight();
		float x = (host.stage.getWidth() / 2f - width * 0.5f);
		float y = (host.stage.getHeight() / 2f - height);
		arrowActor = new ActorWrapper(new Image(arrow));
		arrowActor.setBounds(x, y, width, height);
		arrowActor.setAlpha(0f);

		arrowActor.setVisible(false);
		arrowActor.setEnabled(false);

		host.stage.addActor(arrowActor.getActor());
	}

	/**
	 * At most one loop starts per pass, because isLayer12Hint needs no undo hint on the board,
	 * while undoHintActive needs one.
	 */
	void checkHints() {
		if (undoHintActive || levelHintActive)
			return;
		TweenManager animator = GameContext.getInstance().getTweenManager();
		undoHintActive = hasUndoHint();
		if (undoHintActive) {
			undoHintSeen = true;
			Tween.call(arrowCallback).start(animator);
		}
		if (isLayer12Hint()) {
			levelHintActive = true;
			Tween.call(arrowCallback).start(animator);
		}
		// On layer 10 the seen flag is cleared again in any pass that found no undo hint.
		if (undoHintSeen)
			resetUndoSeen();
	}
}
