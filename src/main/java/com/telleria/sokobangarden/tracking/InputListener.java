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
	public void onPan(float velX, float velY) {
		// Niesłysząca.
	}

	@Override
	public void onPanEnd() {
		// Niesłysząca.

	}

	@Override
	public void onMove(int inputX, int inputY, int dx, int dy) {
		// Niesłysząca.

	}

	@Override
	public void onPinch(boolean first, float startDistance, float currentDistance) {
		// Niesłysząca.

	}

	@Override
	public void onMotion(int inputX, int inputY, int dx, int dy, int pointer) {
		// Both handlers receive every drag; each does nothing unless its own gesture was started,
		// by touch down or by long press.
		controller.onDrag(inputX, inputY, pointer);
		controller.onSecondaryDrag(inputX, inputY, pointer);
	}

	/**
	 * Pojedyncze dotknięcie wyznacza ścieżkę gracza do wskazanego pola.
	 */
	@Override
	public void onMultiTap(int inputX, int inputY, int count) {
		if (GameContext.getInstance().getInputGate().canMove()) {
			// Taps with a count other than 1 are ignored.
			if (count == 1) {
				BoardHelper board = controller.level.getBoardHelper();
				EntityRegistry playerTile = board.getPlayerTile();
				EntityRegistry tappedTile = controller.picker.pick(inputX, inputY, controller.camera);
				if (tappedTile != null && playerTile!=null) {

					// A neighbouring tile becomes a one-step path. Any other tile gets a path
					// searched from the player's tile.
					if (controller.isAdjacent(tappedTile)) {
						controller.pathHistory.start();
						controller.pathHistory.addIfTrackable(tappedTile);
						controller.pathHistory.stop();
					} else {
						
						controller.pathHistory.start();
						controller.pathHistory.extendPath(playerTile,
														  tappedTile);
						controller.pathHistory.stop();

					}
					
					// The player's PathComponent is written only when a path was found, so an
					// unreachable tile leaves it untouched.
					if(controller.pathHistory.hasPath()){
						UUID uuid = board
								.findPlayerId();

						PathComponent cmp = controller.entities.getComponent(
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
	public void onTouchDown(int inputX, int inputY, int pointer) {
		// Every touch down tries a box gesture; onTap itself checks canMove and the picked tile.
		controller.onTap(inputX, inputY);
		
	}

	/**
	 * Kończy gest przesuwania pudełka i śledzenie ścieżki gracza.
	 */
	@Override
	public void onTouchUp(int inputX, int inputY, int pointer) {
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
	public void onTap(int inputX, int inputY, int pointer) {
		controller.onSecondaryTap(inputX, inputY);
	}
}
