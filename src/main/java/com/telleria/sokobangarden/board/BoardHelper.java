package com.telleria.sokobangarden.board;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.plate.PressurePlate;
import com.telleria.sokobangarden.slide.SlideState;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Grid queries on the current level. Each lookup calls levelManager.getLevel() again, so results follow
 * whatever level LevelManager holds at the time.
 */
public class BoardHelper {
	private EntityManager entityManager;
	private LevelManager levelManager;
	private MoveChecker moveChecker;

	protected BoardHelper(EntityManager entityManager,GameScreen level, LevelManager levelManager) {
		this.entityManager = entityManager;
		this.levelManager = levelManager;
		
		// entityManager and levelManager are already assigned when this helper is passed to MoveChecker.
		moveChecker = new MoveChecker(level,entityManager,levelManager, this);
	}

	/**
	 * Retrieve one of the neighboring tiles, offset relative to the specified
	 * location. If a tile is outside the bounds of the board, null is returned.
	 * 
	 * @param x
	 *            The x coordinate of the reference tile.
	 * @param y
	 *            The y coordinate of the reference tile.
	 * @param z
	 *            The z coordinate of the reference tile.
	 * @param offX
	 *            The x index to add to x when looking for the neighboring tile.
	 * @param offY
	 *            The y index to add to y when looking for the neighboring tile.
	 * @param offZ
	 *            The z index to add to z when looking for the neighboring tile.
	 * @return the neighboring tile.
	 */
	private EntityRegistry neighborAt(int x, int y, int z, int offX, int offY,
			int offZ) {
		// The bounds check comes first, so tileAt only sees indexes inside the board. A neighbor
		// off the edge yields null.
		return isOutOfBounds(x + offX, y + offY, z + offZ) ? null : tileAt(x
				+ offX, y + offY, z + offZ);
	}
	
	public int getTileWeight(int x, int y, int z, boolean withFurniture) {
		return 0;
	}

	/**
	 * Retrieve the board's tile located at the specified world coordinates.
	 * 
	 * @param inWorldX
	 *            The x world coordinates to retrieve the tile from.
	 * @param inWorldY
	 *            The y world coordinates to retrieve the tile from.
	 * @param inWorldZ
	 *            The z world coordinates to retrieve the tile from.
	 * @return the tile.
	 */
	public EntityRegistry tileAtWorld(float inWorldX, float inWorldY, float inWorldZ) {
		// There is no bounds check here, unlike tileAt. The column, row and layer computed by the
		// grid from GameContext go straight to CellGrid.tileAt.
		CellGrid boardContent = levelManager.getLevel();
		Grid grid = GameContext.getInstance().getGrid();
		int x = grid.columnAt(inWorldX);
		int y = grid.rowAt(inWorldY);
		int z = grid.layerAt(inWorldZ);
		return boardContent.cellAt(x, y, z);
	}

	/**
	 * Retrieve a tile located at the specified unit coordinates. Returns null
	 * if the coordinates are out of the bounds of the board.
	 * 
	 * @param x
	 *            The x unit coordinates to retrieve the tile from.
	 * @param y
	 *            The y unit coordinates to retrieve the tile from.
	 * @param z
	 *            The z unit coordinates to retrieve the tile from.
	 * @return the tile or null.
	 */
	public EntityRegistry tileAt(int x, int y, int z) {
		return isOutOfBounds(x, y, z) ? null : levelManager.getLevel().cellAt(x, y, z);
	}

	/**
	 * Retrieve the tile located at the specified grid position.
	 * 
	 * @param position
	 *            The position whose dimensions are representing the
	 *            coordinates of the tile to retrieve.
	 */
	public EntityRegistry tileAtPosition(GridComponent position) {
		return tileAt(position.getGridX(), position.getGridY(),
				position.getGridZ());
	}

	/**
	 * Retrieve the tile located at the specified direction of the provided
	 * tile.
	 * 
	 * @param direction
	 *            The direction of the neighbor tile to retrieve.
	 * @param tile
	 *            The reference tile.
	 * @return the neighboring tile, or null if there is no tile in the
	 *         specified direction.
	 */
	public EntityRegistry neighborOfTile(Direction direction,
			EntityRegistry tile) {
		GridComponent coordinates = tile.getGridComponent();
		return neighborInDirection(direction, coordinates.getGridX(),
				coordinates.getGridY(), coordinates.getGridZ());
	}

	/**
	 * Retrieve the tile located at the specified direction of the provided
	 * coordinates.
	 * 
	 * @param direction
	 *            The direction of the neighbor tile to retrieve.
	 * @param x
	 *            The x coordinate of the reference tile.
	 * @param y
	 *            The y coordinate of the reference tile.
	 * @param z
	 *            The z coordinate of the reference tile.
	 * @return the neighboring tile, or null if there is no tile in the
	 *         specified direction.
	 */
	public EntityRegistry neighborInDirection(Direction direction, int x,
			int y, int z) {
		// The mapping is NORTH = z+1, SOUTH = z-1, WEST = x+1 and EAST = x-1, and y never changes.
		// Any other direction gives null, and so does a neighbor outside the board.
		return direction.equals(Direction.NORTH) ? neighborAt(x, y, z, 0, 0, 1)
				: direction.equals(Direction.SOUTH) ? neighborAt(x, y, z, 0, 0,
						-1) : direction.equals(Direction.WEST) ? neighborAt(x,
						y, z, 1, 0, 0) : direction.equals(Direction.EAST) ? neighborAt(
						x, y, z, -1, 0, 0) : null;
	}

	/**
	 * Retrieve the id of the first slidable entity found in the specified tile.
	 * 
	 * @param tile
	 *            The tile to retrieve the entity from.
	 * @return the id of the first slidable entity found in this tile, or null.
	 */
	public UUID findBoxEntityId(EntityRegistry tile) {
		// The tile-level component check skips iterating the entities when no SlideState is
		// present. Otherwise the first matching entity in iteration order is returned, or null if
		// none of the listed entities carries SlideState.
		if (tile.hasComponentType(SlideState.class)) {
			Iterator<UUID> furnitureIds = tile.iterateEntities();
			while (furnitureIds.hasNext()) {
				UUID boxId = furnitureIds.next();
				if (entityManager.hasComponent(boxId, SlideState.class))
					return boxId;
			}

			return null;
		}

		return null;
	}

	/**
	 * Solved means every pressure plate in the level is pressed. The scan stops at the first
	 * unpressed plate, and a level with no plates counts as solved.
	 */
	public boolean isSolved() {
		CellGrid level = levelManager.getLevel();
		for (int idxFloor=0;idxFloor< level.getSizeY();idxFloor++) {
			for (int z=0;z< level.getSizeZ();z++) {
				for (int x=0;x< level.getSizeX();x++) {
					EntityRegistry tile = level.cellAt(x,idxFloor,z);
					// A null cell is logged and skipped, so it never makes the level unsolved.
					if ( tile == null ){
						Logger.log(this,
								"ERROR: tile is null x: " + x + " ,idxFloor: "
										+ idxFloor + ", z:" + z);
					}else{
						if ( entityManager.hasComponent(tile.getEntityId(), PressurePlate.class) ){
							PressurePlate plate = 
								entityManager.getComponent(tile.getEntityId(), PressurePlate.class);
							if ( !plate.isPressed()){
								return false;
							}
						}
					}
				}
			}
			
		}
		return true;
	}
	

	/**
	 * Check whether the specified entity can move to the specified grid
	 * coordinates.
	 * 
	 * @param x
	 *            The x coordinate of the target tile.
	 * @param y
	 *            The y coordinate of the target tile.
	 * @param z
	 *            The z coordinate of the target tile.
	 * @param entityID
	 *            The id of the moving entity.
	 * @return true if the entity can move to the tile.
	 */
	public boolean canMoveTo(int x, int y, int z,UUID entityID) {
		return moveChecker.canMoveTo(x, y, z,entityID);
	}

	/**
	 * Retrieve the tile the player is currently standing on.
	 * 
	 * @return the player tile, or null if there is no player.
	 */
	public EntityRegistry getPlayerTile() {
		// The player's position is read from the EntityManager returned by getEntityManager(), not from
		// the one passed to the constructor.
		EntityManager entities = GameContext.getInstance().getEntityManager();
		UUID playerId = findPlayerId();
		// Returns null when there is no DynamicBody entity. The result is also null if the
		// player's grid position is outside the board.
		return playerId == null ? null : tileAtPosition(entities.getComponent(playerId, GridComponent.class));
	}

	/**
	 * Determines whether the specified indexes indicate a position out of the
	 * bounds of the board.
	 * 
	 * @param idxX The x index to determine whether it is out of the bounds of the board. 
	 * @param idxY The y index to determine whether it is out of the bounds of the board. 
	 * @param idxZ The z index to determine whether it is out of the bounds of the board. 
	 * @return true if out of bounds.
	 */
	public boolean isOutOfBounds(int idxX, int idxY, int idxZ) {
		// The valid ranges are 0 to width-1, 0 to height-1 and 0 to depth-1. For example, with a
		// width of 4, x = 4 or x = -1 is out of bounds.
		CellGrid content = levelManager.getLevel();
		return idxX >= content.getSizeX() || idxX < 0 
			|| idxY >= content.getSizeY() || idxY < 0
			|| idxZ >= content.getSizeZ() || idxZ < 0; 
	}

	public UUID findPlayerId() {
		// The first DynamicBody entity is taken as the player. If several exist, the Set's
		// iteration order decides which one is returned.
		Set<UUID> entities = GameContext.getInstance().getEntityManager().getEntitiesWith(DynamicBody.class);
		return entities.isEmpty() ? null : entities.iterator().next();
	}
}
