/*
 * Turns a drag over the board into a push of one box along one axis, and into a player path.
 * initGesture records the box's grid position, tests which of the four sides can be pushed and
 * counts the free cells each way. Each update picks or keeps an axis and turns the touched cell
 * into a signed, clamped pushOffset. end then fills the shared TrailPath with the walk to the
 * pushing side plus the cells walked while pushing, or clears it when the offset is zero. update
 * and end read boxPosition, so initGesture must come first.
 */
package com.telleria.sokobangarden.tracking;

import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.StaticBody;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.board.BoardHelper;

import java.util.Iterator;
import java.util.UUID;

/**
 * Obsługuje gest przesuwania pudełka po planszy. Ścieżkę gracza wyznacza za
 * pomocą klasy TrailPath.
 * 
 */
public class BoxGestureMover {
	private GameScreen level;
	private TrailPath pathHistory;
	private EntityManager entities;

	/**
	 * True from initGesture until end, which is exactly the span in which boxPosition is set.
	 */
	private boolean active = false;

	/**
	 * Set by computeCanPush when the box's next cell that way is free and the player stands on, or
	 * can reach, the cell on the box's far side.
	 */
	private boolean canPushNorth = false;
	private boolean canPushSouth = false;
	private boolean canPushEast = false;
	private boolean canPushWest = false;

	/**
	 * The chosen push axis. The code always sets these as a pair, so at most one is true; both
	 * false means no axis is chosen yet.
	 */
	private boolean pushingVertical = false;
	private boolean pushingHorizontal = false;

	/**
	 * Per direction, the count of free cells plus one, or 0 when the first cell is blocked or the
	 * direction was not pushable (see countStepsFrom).
	 */
	int northSteps;
	int southSteps;
	int eastSteps;
	int westSteps;

	/**
	 * The box's GridComponent, held from initGesture and set to null by end.
	 */
	GridComponent boxPosition;
	
	/**
	 * Signed cells along the chosen axis: positive means north (+Z) or west (+X), the same
	 * convention countStepsFrom and pushBoxes use.
	 */
	int pushOffset;

	BoxGestureMover(GameScreen level, EntityManager entities, TrailPath pathHistory) {
		this.level = level;
		this.pathHistory = pathHistory;
		this.entities = entities;
	}

	/**
	 * Liczy kroki, o które można przesunąć pudełko w danym kierunku.
	 * 
	 * @param axis
	 *            kierunek ruchu boxa
	 * @return bieżąca liczba kroków
	 */
	private int countStepsFrom(Direction axis, UUID boxEntityId) {
		// The counter is incremented before the new cell is tested, so the result is free cells
		// plus one. Example with two free cells north, then a wall: the first check passes (1),
		// cell two is counted and is free (2), cell three is counted and is blocked (3).
		// clampToStepCounts subtracts one, allowing an offset of 2.
		BoardHelper bh = level.getBoardHelper();

		int nowX = boxPosition.getGridX();
		if (axis.equals(Direction.WEST)) {
			nowX++;
		}
		if (axis.equals(Direction.EAST)) {
			nowX--;
		}

		int nowZ = boxPosition.getGridZ();
		if (axis.equals(Direction.NORTH)) {
			nowZ++;
		}
		if (axis.equals(Direction.SOUTH)) {
			nowZ--;
		}

		int gridY = boxPosition.getGridY();

		boolean isAnyFurtherStepPossible = bh.canMoveTo(nowX, gridY, nowZ,
				boxEntityId);
		int possibleSteps = isAnyFurtherStepPossible ? 1 : 0;
		while (isAnyFurtherStepPossible) {
			if (axis.equals(Direction.NORTH)) {
				nowZ++;
			}
			if (axis.equals(Direction.SOUTH)) {
				nowZ--;
			}
			if (axis.equals(Direction.WEST)) {
				nowX++;
			}
			if (axis.equals(Direction.EAST)) {
				nowX--;
			}
			possibleSteps++;

			isAnyFurtherStepPossible = bh.canMoveTo(nowX, gridY, nowZ,
					boxEntityId);
		}
		return possibleSteps;
	}

	private Direction oppositeOf(Direction d) {
		Direction opposite = d.equals(Direction.EAST) ? Direction.WEST
				: d.equals(Direction.WEST) ? Direction.EAST
						: d.equals(Direction.NORTH) ? Direction.SOUTH
								: d.equals(Direction.SOUTH) ? Direction.NORTH
										: Direction.UNKNOWN;
		return opposite;
	}

	/**
	 * Wybiera oś przesuwania pudełka na podstawie wskazanego pola.
	 * 
	 * @param x
	 *            współrzędna X pola
	 * @param y
	 *            współrzędna Y pola
	 * @param z
	 *            współrzędna Z pola
	 */
	private void updateAxis(int x, int y, int z) {
		// Vertical wins ties. Box at x3 z3 and touch at x4 z5 gives diffZ 2 and diffX 1, so the
		// axis is vertical if north or south is pushable. A touch on the box clears the axis. If
		// neither branch's sides are pushable, the flags stay as they were.
		int diffZ = CollisionUtil.abs(z - boxPosition.getGridZ());
		int diffX = CollisionUtil.abs(x - boxPosition.getGridX());

		if (diffZ == 0 && diffX == 0) {
			pushingVertical = false;
			pushingHorizontal = false;
		} else if (diffZ >= diffX && (canPushNorth || canPushSouth)) {
			pushingVertical = true;
			pushingHorizontal = false;
		} else if (canPushWest || canPushEast) {
			pushingVertical = false;
			pushingHorizontal = true;
		}
	}

	private void computeCanPush(UUID boxId) {
		canPushNorth = canPushTo(Direction.NORTH, boxId);
		canPushSouth = canPushTo(Direction.SOUTH, boxId);
		canPushEast = canPushTo(Direction.EAST, boxId);
		canPushWest = canPushTo(Direction.WEST, boxId);
		pushOffset = 0;
	}
	
	private boolean canPushTo(Direction dir, UUID boxId) {
		boolean result = false;

		BoardHelper bh = level.getBoardHelper();

		EntityRegistry playerTile = getPlayerPosition();

		EntityRegistry boxTarget = bh.neighborInDirection(dir,
				boxPosition.getGridX(), boxPosition.getGridY(),
				boxPosition.getGridZ());

		GridComponent boxTargetGrid = boxTarget.getGridComponent();
		boolean boxCanMove = bh.canMoveTo(boxTargetGrid.getGridX(),
				boxTargetGrid.getGridY(), boxTargetGrid.getGridZ(), boxId);

		if (boxCanMove) {

			EntityRegistry neighborInDirection = bh
					.neighborInDirection(oppositeOf(dir), boxPosition.getGridX(), boxPosition.getGridY(), boxPosition.getGridZ());

			// Compared by reference, so this holds only when both lookups return the same tile
			// object.
			boolean isImmediatelyClose = playerTile == neighborInDirection;
			boolean isAnyPathAvailable;
			if (isImmediatelyClose) {
				isAnyPathAvailable = true;
			} else {
				// Each non-adjacent probe runs a search in the shared pathHistory and replaces
				// whatever path it held; end later rebuilds or clears it.
				pathHistory.start();
				pathHistory.extendPath(playerTile, neighborInDirection);
				pathHistory.stop();
				isAnyPathAvailable = pathHistory.hasPath();
			}

			if (boxCanMove && isAnyPathAvailable) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Order matters: the raw offset is taken first, then it is clamped to the step counts, then it
	 * is zeroed when that direction is blocked.
	 */
	private void applyLimits(int x, int y, int z) {
		setOffsetFromPosition(x, y, z);
		clampToStepCounts(x, y, z);
		resetOffsetIfBlocked(x, y, z);
	}

	private void computeStepCounts(UUID boxId) {
		// 1. liczba dozwolonych kroków w dowolnym kierunku
		northSteps = 0;
		southSteps = 0;
		eastSteps = 0;
		westSteps = 0;

		if (canPushNorth) {
			northSteps = countStepsFrom(Direction.NORTH, boxId);
		}
		if (canPushSouth) {
			southSteps = countStepsFrom(Direction.SOUTH, boxId);
		}
		if (canPushWest) {
			westSteps = countStepsFrom(Direction.WEST, boxId);
		}
		if (canPushEast) {
			eastSteps = countStepsFrom(Direction.EAST, boxId);
		}
	}

	/**
	 * With no axis chosen, pushOffset keeps its previous value.
	 */
	private void setOffsetFromPosition(int x, int y, int z) {
		// 2. różnica między pozycją dotyku a pozycją pudełka
		if (pushingVertical) {
			pushOffset = z - boxPosition.getGridZ();
		} else if (pushingHorizontal) {
			pushOffset = x - boxPosition.getGridX();
		}
	}

	/**
	 * Takes the first DynamicBody the set yields as the player; if there is none, the iterator's
	 * next() throws NoSuchElementException.
	 */
	private EntityRegistry getPlayerPosition() {
		BoardHelper bh = level.getBoardHelper();
		EntityManager entityManager = GameContext.getInstance().getEntityManager();
		Iterator<UUID> dynamicBodyIterator = entityManager.getEntitiesWith(
				DynamicBody.class).iterator();
		GridComponent playerGrid = entityManager
				.getComponent(dynamicBodyIterator.next(),
						GridComponent.class);
		EntityRegistry playerTile = bh
				.tileAtPosition(playerGrid);
		return playerTile;
	}

	private void clampToStepCounts(int x, int y, int z) {
		// 3. ograniczenie do liczby kroków
		if (pushingVertical) {
			if (canPushNorth) {
				// Only offsets toward a pushable side are clamped here. Example: offset +3 with
				// northSteps 3 becomes min(2, 3) = 2. Offsets toward an unpushable side are zeroed
				// in resetOffsetIfBlocked.
				pushOffset = pushOffset > 0 ? CollisionUtil.min(northSteps - 1,
						pushOffset) : pushOffset;
			}
			if (canPushSouth) {
				pushOffset = pushOffset < 0 ? CollisionUtil.max(-southSteps + 1,
						pushOffset) : pushOffset;
			}
		} else if (pushingHorizontal) {
			if (canPushWest) {
				pushOffset = pushOffset > 0 ? CollisionUtil.min(westSteps - 1,
						pushOffset) : pushOffset;
			}
			if (canPushEast) {
				pushOffset = pushOffset < 0 ? CollisionUtil.max(-eastSteps + 1,
						pushOffset) : pushOffset;
			}
		}
	}

	/**
	 * The player must start on the side opposite the push, so a positive vertical offset (north)
	 * walks to the box's south neighbour. The path is started but not stopped, so pushBoxes can
	 * append to it; end stops it.
	 */
	private void commitMove() {
		// pole, z którego gracz zaczyna pchać pudełko
		Direction direction = Direction.UNKNOWN;
		if (pushingVertical) {
			direction = pushOffset > 0 ? Direction.SOUTH : Direction.NORTH;
		} else if (pushingHorizontal) {
			direction = pushOffset > 0 ? Direction.EAST : Direction.WEST;
		}

		BoardHelper bh = level.getBoardHelper();

		EntityRegistry playerTile = getPlayerPosition();
		EntityRegistry targetEntity = bh.neighborInDirection(direction, boxPosition.getGridX(), boxPosition.getGridY(), boxPosition.getGridZ());

		pathHistory.start();
		pathHistory.extendPath(playerTile, targetEntity);
	}

	private void resetOffsetIfBlocked(int x, int y, int z) {
		// 4. jeśli zostały zablokowane, to nie może iść w stronę
		if (pushingVertical && pushOffset < 0 && southSteps == 0) {
			pushOffset = 0;
		} else if (pushingVertical && pushOffset > 0 && northSteps == 0) {
			pushOffset = 0;
		}
		if (pushingHorizontal && pushOffset < 0 && !canPushEast) {
			pushOffset = 0;
		} else if (pushingHorizontal && pushOffset > 0 && !canPushWest) {
			pushOffset = 0;
		}
	}

	/**
	 * Dodaje do ścieżki kolejne pola, przez które gracz przechodzi, pchając
	 * pudełko.
	 */
	private void pushBoxes() {
		Direction boxDirection = Direction.UNKNOWN;
		// determine the boxDirection
		if (pushingVertical) {
			if (pushOffset > 0) {
				boxDirection = Direction.NORTH;
			} else {
				boxDirection = Direction.SOUTH;
			}
		} else if (pushingHorizontal) {
			if (pushOffset > 0) {
				boxDirection = Direction.WEST;
			} else {
				boxDirection = Direction.EAST;
			}
		}

		BoardHelper bh = level.getBoardHelper();
		// The walk starts from the cell behind the box and adds |pushOffset| cells in the push
		// direction, so the first cell added is the box's own cell. Example: offset 2 north adds
		// the box cell and the cell north of it, leaving the player one cell behind the box's new
		// place.
		EntityRegistry cell = bh.neighborInDirection(oppositeOf(boxDirection), boxPosition.getGridX(), boxPosition.getGridY(), boxPosition.getGridZ());
		for (int i = 0; i < CollisionUtil.abs(pushOffset); i++) {
			GridComponent cellGrid = cell.getGridComponent();
			int boxX = cellGrid.getGridX();
			int boxY = cellGrid.getGridY();
			int boxZ = cellGrid.getGridZ();
			cell = bh.neighborInDirection(boxDirection, boxX, boxY, boxZ);
			pathHistory.addIfTrackable(cell);
		}
	}

	/**
	 * Aktualizuje gest na podstawie wskazanego pola.
	 * 
	 * @param x
	 *            współrzędna X pola
	 * @param y
	 *            współrzędna Y pola
	 * @param z
	 *            współrzędna Z pola
	 */
	void update(int x, int y, int z) {
		// An axis, once chosen, is kept while the offset is nonzero. It is chosen again only when
		// the clamped offset is 0, which lets a drag switch axes after coming back to, or being
		// blocked at, the box.
		boolean isKnownAxis = (pushingVertical || pushingHorizontal);

		if (!isKnownAxis) {
			updateAxis(x, y, z);
		}
		applyLimits(x, y, z);
		if(pushOffset == 0){
			updateAxis(x, y, z);
		}
	}

	/**
	 * Rozpoczyna gest dla wybranego pudełka i liczy dostępne kierunki oraz
	 * kroki.
	 */
	void initGesture(UUID selectedEntity) {
		if (!entities.hasComponent(selectedEntity, StaticBody.class)) {
			throw new IllegalArgumentException(
					"BoxGestureMover.initGesture4Box: inBoxEntity need to have BoxCmp");
		}

		active = true;
		pushOffset = 0;
		pushingVertical = false;
		pushingHorizontal = false;
		boxPosition = entities.getComponent(selectedEntity,
				GridComponent.class);

		// Push flags must be computed before the step counts, because computeStepCounts counts
		// only the directions flagged as pushable. Both read boxPosition, which is set just above.
		computeCanPush(selectedEntity);
		computeStepCounts(selectedEntity);

	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Gives the grid cell the box would occupy now, for display. It is valid only while active,
	 * because boxPosition is null after end.
	 */
	int getCurrentX() {
		return pushingHorizontal ? boxPosition.getGridX() + pushOffset
				: boxPosition.getGridX();
	}

	/**
	 * Returns grid Z under the name Y, matching BoxGestureView.getBoxY.
	 */
	int getCurrentY() {
		return pushingVertical ? boxPosition.getGridZ() + pushOffset
				: boxPosition.getGridZ();
	}

	/**
	 * Kończy gest: przy niezerowym przesunięciu wyznacza ścieżkę gracza,
	 * w przeciwnym razie ją czyści.
	 */
	void end() {
		// A zero offset means no push, so the path left over from the probes is cleared.
		boolean validMove = pushOffset != 0;

		if (validMove) {
			commitMove();
			pushBoxes();
			pathHistory.stop();
		} else {
			pathHistory.clearPath();
		}
		boxPosition = null;
		active = false;
	}
}
