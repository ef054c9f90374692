package com.telleria.sokobangarden.tracking;

import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.input.GestureCallback;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.component.path.PathComponent;
import com.telleria.sokobangarden.board.BoardHelper;

import java.util.UUID;

/**
 * Pozwala śledzić zachowania myszy i dotyku.
 * 
 */
class InputListener implements GestureCallback {

	final BoardInputHandler controller;

	InputListener(BoardInputHandler controller) {
		this.controller = controller;
	}

	@Override
	public void onPan(float investigatorPitch, float investigatorRoll) {
		// Niesłysząca.
	}

	@Override
	public void onPanEnd() {
		// Niesłysząca.

	}

	@Override
	public void onMove(int inputX, int inputY, int pointer, int button) {
		// Niesłysząca.

	}

	@Override
	public void onPinch(boolean isVisible, float currentX, float currentY) {
		// Niesłysząca.

	}

	@Override
	public void onMotion(int inputX, int inputY, int pointer, int button, int count) {
		// Both handlers receive every drag; each does nothing unless its own gesture was started,
		// by touch down or by long press. The third argument passed is count, not the pointer.
		controller.onDrag(inputX, inputY, count);
		controller.onSecondaryDrag(inputX, inputY, count);
	}

	/**
	 * Pojedyncze dotknięcie wyznacza ścieżkę gracza do wskazanego pola.
	 */
	@Override
	public void onMultiTap(int inputX, int inputY, int count) {
		if (GameContext.getInstance().getInputGate().canMove()) {
			// Taps with a count other than 1 are ignored.
			if (count == 1) {
				BoardHelper bh = controller.level.getScoreboard();
				EntityRegistry seekerPos = bh.getPlayerTile();
				EntityRegistry entityAtThisPosition = controller.picker.pick(inputX, inputY, controller.scene);
				if (entityAtThisPosition != null && seekerPos!=null) {

					// A neighbouring tile becomes a one-step path. Any other tile gets a path
					// searched from the player's tile.
					if (controller.isAdjacent(entityAtThisPosition)) {
						controller.pathHistory.start();
						controller.pathHistory.addIfTrackable(entityAtThisPosition);
						controller.pathHistory.stop();
					} else {
						
						controller.pathHistory.start();
						controller.pathHistory.extendPath(seekerPos,
														  entityAtThisPosition);
						controller.pathHistory.stop();

					}
					
					// The player's PathComponent is written only when a path was found, so an
					// unreachable tile leaves it untouched.
					if(controller.pathHistory.hasPath()){
						UUID uuid = bh
								.findPlayerId();

						PathComponent cmp = (PathComponent) controller.entities.getComponent(
								uuid, PathComponent.class);
						controller.pathHistory.copyPathTo(cmp.getItems());
					}
					
				}
			}
		}
		
	}

	/***
	 * Rozpoczyna gest przesuwania pudełka.
	 */
	@Override
	public void onTouchDown(int inputX, int inputY, int count) {
		// Every touch down tries a box gesture; onTap itself checks canMove and the picked tile.
		controller.onTap(inputX, inputY);
		
	}

	/**
	 * Kończy gest przesuwania pudełka i śledzenie ścieżki gracza.
	 */
	@Override
	public void onTouchUp(int inputX, int inputY, int count) {
		// Both end calls run on every release; each does nothing for a mode that is not active.
		controller.endDrag();
		controller.endSecondaryDrag();
	}

	@Override
	public void onPinchEnd() {
		// Niesłysząca.
	}

	/**
	 * Rozpoczyna śledzenie ścieżki gracza.
	 */
	@Override
	public void onTap(int inputX, int inputY, int count) {
		controller.onSecondaryTap(inputX, inputY);
	}
}
