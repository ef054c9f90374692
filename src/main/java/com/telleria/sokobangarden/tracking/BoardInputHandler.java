package com.telleria.sokobangarden.tracking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.picking.CellPicker;
import com.telleria.Kiwano3dFramework.input.TouchDispatcher;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.StaticBody;
import com.telleria.sokobangarden.component.path.PathComponent;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;

import java.util.UUID;

/**
 * Pozwala przemieszczać pudełka i gracza poprzez śledzenie danych z ekranu.
 * 
 */
public class BoardInputHandler {

	TouchDispatcher gestureDetector;
	TrailPath pathHistory;

	TrailTracker playerMover;
	BoxGestureMover boxMover;

	EntityManager entities;
	GamePlayScreen screen;
	GameScreen level;

	CellPicker picker;
	MutableVector3 touchTracker;
	CameraController camera;

	public TouchDispatcher getGestureDetector() {
		return gestureDetector;
	}

	/**
	 * Tworzy obsługę wejścia dla planszy.
	 * 
	 * @param level
	 *            plansza
	 * @param camera
	 *            kamera sceny
	 * @param screen
	 *            tryb gry
	 */
	public BoardInputHandler(GameScreen level, CameraController camera, GamePlayScreen screen) {
		this.camera = camera;
		this.screen = screen;
		this.level = level;
		this.picker = new CellPicker(level.getGrid(),
										GameContext.getInstance().getGrid());
		entities = GameContext.getInstance().getEntityManager();
		touchTracker = new MutableVector3();
		pathHistory = new TrailPath(level, entities);
		boxMover = new BoxGestureMover(level, entities, pathHistory);
		playerMover = new TrailTracker(level, entities, pathHistory);
		initGestureDetector();
	}

	/**
	 * Each call wraps the live mover, so the view follows later gesture changes without being
	 * fetched again.
	 */
	public BoxGestureView getBoxPosition() {
		return new BoxGestureView(boxMover, entities);
	}

	/**
	 * Rozpoczyna gest przesuwania pudełka, jeśli dotknięte pole zawiera
	 * pudełko.
	 * 
	 * @param screenX
	 *            mysz X
	 * @param screenY
	 *            mysz Y
	 */
	final void onTap(int screenX, int screenY) {
		// The gesture starts only on a tile holding a StaticBody. getInputGate() is disabled until
		// endDrag enables it again, so canMove stays false while the box is dragged.
		if (GameContext.getInstance().getInputGate().canMove()) {
			EntityRegistry target = picker.pick(screenX, screenY, camera);
			if (target != null
					&& target.hasComponentType(StaticBody.class)) {
				GameContext.getInstance().getInputGate().disable();
				boxMover.initGesture(target.idFor(StaticBody.class));
			}
		}
	}

	/**
	 * Aktualizuje gest przesuwania pudełka. Nie ma wpływu, jeśli gest nie
	 * został rozpoczęty.
	 * 
	 * @param screenX
	 *            mysz X
	 * @param screenY
	 *            mysz Y
	 */
	final void onDrag(int screenX, int screenY, int pointer) {
		// Drags are ignored until onTap has started a gesture. The mover compares only the X and Z
		// of the picked tile; Y is the height.
		if (boxMover.isActive()) {
			EntityRegistry target = picker.pick(screenX, screenY, camera);
			if (target != null) {
				// uzyskaj wskaźnik na wciśnięte pole
				GridComponent gridCmp = target.getGridComponent();
				boxMover.update(gridCmp.getGridX(), gridCmp.getGridY(),
						gridCmp.getGridZ());
			}
		}
	}

	/**
	 * Sprawdza, czy wskazane pole sąsiaduje z polem gracza.
	 * 
	 * @param tile
	 *            wskazane pole
	 * @return wartość true, jeśli pole jest tuż przy graczu
	 */
	final boolean isAdjacent(EntityRegistry tile) {
		// Adjacent means a Manhattan distance of 1 on X and Z, with height ignored. A player at
		// (3, 5) and a tile at (4, 5) give 1. A diagonal (4, 6) gives 2 and the player's own tile
		// gives 0, both false. Without a player tile the result is false.
		boolean isAdjacent = false;

		EntityRegistry playerTile = level.getBoardHelper().getPlayerTile();

		if (playerTile != null) {
			GridComponent playerGrid = playerTile.getGridComponent();
			GridComponent tileGrid = tile
					.getGridComponent();

			int diffX = playerGrid.getGridX() - tileGrid.getGridX();
			int diffZ = playerGrid.getGridZ() - tileGrid.getGridZ();
			diffX = CollisionUtil.abs(diffX);
			diffZ = CollisionUtil.abs(diffZ);
			int result = diffX + diffZ;
			if (result == 1) {
				isAdjacent = true;
			}
		}
		return isAdjacent;
	}

	/**
	 * Rozpoczyna śledzenie ścieżki gracza, jeśli dotknięto pola gracza.
	 */
	final void onSecondaryTap(int inputX, int inputY) {
		if (GameContext.getInstance().getInputGate().canMove()) {
			EntityRegistry target = picker.pick(inputX, inputY, camera);
			// A long press on the player's tile enables path tracking and sets the gate's path-tracing
			// flag. endSecondaryDrag clears both.
			if (target != null && target.hasComponentType(DynamicBody.class)) {
				playerMover.enable();
				GameContext.getInstance().getInputGate().startPathTracing();
			}
		}
	}

	/**
	 * Przekazuje wskazane pole do śledzenia ścieżki gracza, jeśli jest ono
	 * włączone.
	 * 
	 * @param screenX
	 * @param screenY
	 */
	final void onSecondaryDrag(int screenX, int screenY, int pointer) {
		if (playerMover.isEnabled()) {
			EntityRegistry target = picker.pick(screenX, screenY, camera);
			if (target != null) {
				playerMover.update(target);
			}
		}
	}

	private void initGestureDetector() {
		boolean resetPanOnDrag = false;
		int panAreaWidth = 500;
		int panAreaHeight = 500;
		int minPanVelocity = 250;
		float ppcX = Gdx.graphics.getPpcX() * 1.0f;
		// The tap area is pixels per centimetre, rounded. The motion area is half of that by
		// integer division: 63.4 gives 63 and 31.
		int tapArea = MathUtils.round(ppcX * 1.0f);
		int motionArea = tapArea / 2;
		float tapTimeout = 0.12f;
		gestureDetector = new TouchDispatcher(panAreaWidth, panAreaHeight, minPanVelocity,
				tapArea, motionArea, tapTimeout,
				resetPanOnDrag, new InputListener(this));
	}

	/**
	 * Kończy gest przesuwania pudełka i przekazuje wyznaczoną ścieżkę
	 * graczowi.
	 */
	final void endDrag() {
		// A gesture ended with zero offset clears the path, so only a real push is copied into the
		// player's PathComponent. Input is enabled again either way.
		if (boxMover.isActive()) {
			boxMover.end();
			if (pathHistory.hasPath()) {
				UUID uuid = level.getBoardHelper()
						.findPlayerId();
				PathComponent cmp = entities.getComponent(
						uuid, PathComponent.class);
				pathHistory.copyPathTo(cmp.getItems());
			}
			GameContext.getInstance().getInputGate().enable();
		}
	}

	/**
	 * Kończy śledzenie ścieżki gracza.
	 */
	final void endSecondaryDrag() {
		// Runs on every touch up and does nothing unless a long press started tracking.
		if (playerMover.isEnabled()) {
			playerMover.disable();
			GameContext.getInstance().getInputGate().stopPathTracing();
		}
	}
}
