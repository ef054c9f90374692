/*
 * Steers the entity carrying a DynamicBody along a queued path, one grid move per update. For each
 * entity with a PathComponent, updateEntity finds the board tile under the first DynamicBody
 * entity and compares it with the path's first node. It then either drops that node once reached,
 * asks the input gate for a move toward it, or clears the path when the next cell cannot be
 * entered. Paths are kept only while the screen's current layer is 10, 18 or 19; on any other
 * layer they are emptied.
 */
package com.telleria.sokobangarden.component.path;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.ecs.system.ComponentSystem;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class PathFollowSystem extends ComponentSystem {
    GameScreen level;
    StageScreen screen;

    public PathFollowSystem(GameScreen level, EntityManager entities, StageScreen screen) {
        super(entities, PathComponent.class);
        this.level = level;
        this.screen = screen;
    }

    /**
     * Compares grid X and Z only, ignoring Y and distance: (3,2) to (3,5) gives NORTH, (3,2) to
     * (3,0) gives SOUTH, (1,2) to (4,2) gives WEST and (4,2) to (1,2) gives EAST. Equal cells, or
     * cells differing in both X and Z, yield UNKNOWN.
     */
    private Direction directionBetween(EntityRegistry beforeNode, EntityRegistry processedNode) {
        GridComponent grid = beforeNode.getGridComponent();
        GridComponent sgrid = processedNode.getGridComponent();

        if (grid.getGridX() == sgrid.getGridX()) {
            if (grid.getGridZ() < sgrid.getGridZ()) {

                return Direction.NORTH;

            } else if (grid.getGridZ() > sgrid.getGridZ()) {

                return Direction.SOUTH;

            }

        } else if (grid.getGridZ() == sgrid.getGridZ()) {
            if (grid.getGridX() < sgrid.getGridX()) {

                return Direction.WEST;

            } else if (grid.getGridX() > sgrid.getGridX()) {

                return Direction.EAST;

            }

        }
        return Direction.UNKNOWN;
    }

    /**
     * Returns null when no DynamicBody entity exists; otherwise the board tile at that entity's
     * grid position.
     */
    private EntityRegistry findHeadCell() {
        BoardHelper board = level.getBoardHelper();
        EntityManager entities = GameContext.getInstance().getEntityManager();

        UUID selected = findSelectedEntity();
        if(selected==null)
            return null;

        GridComponent unitPosition = entities.getComponent(selected, GridComponent.class);
        return board.tileAtPosition(unitPosition);
    }

    /**
     * Asks the board whether the selected entity could move onto this body's grid cell, passing
     * all three coordinates.
     */
    private boolean isReachable(EntityRegistry body) {

        GridComponent grid = body.getGridComponent();

        UUID selected = findSelectedEntity();
        return level.getBoardHelper().canMoveTo(grid.getGridX(), grid.getGridY(), grid.getGridZ(), selected);
    }

    /**
     * Takes the first element of the DynamicBody set, so with several such entities the set's
     * iteration order picks one; null when the set is empty.
     */
    private UUID findSelectedEntity() {
        EntityManager entities = GameContext.getInstance().getEntityManager();
        UUID id;
        Set<UUID> sels = entities.getEntitiesWith(DynamicBody.class);
        if (sels.isEmpty()) {
            id = null;
        } else {
            id = sels.iterator().next();
        }
        return id;
    }

    @Override
    public void updateEntity(UUID id, float delta) {
        PathComponent component = manager.getComponent(id, PathComponent.class);

        // The iterator is taken before any check so that the node it returns can be removed from
        // it below.
        Iterator<PathNode> it = component.iterateItems();
        EntityRegistry entity = findHeadCell();
        boolean keepsPath= ((screen.getCurrentLayer() == 10) ||
                (screen.getCurrentLayer()==18)||
                (screen.getCurrentLayer()==19));

        // Returning here leaves the path intact when there is no head cell to compare with.
        if (it == null || entity==null)
            return;
        if(!keepsPath){
            // Outside layers 10, 18 and 19 the path is discarded on every update, so it cannot
            // resume later.
            component.getItems().clear();
        }else {
            if (it.hasNext()) {
                EntityRegistry nextEntity = it.next().getCell();
                // The head already stands on the first node: the node is removed and updateEntity
                // runs again, so several reached nodes are consumed in one frame, one recursion
                // per removed node.
                if (entity == nextEntity) {
                    GameContext.getInstance().getInputGate().dispatchMove(Direction.UNKNOWN, level);
                    it.remove();
                    updateEntity(id, delta);
                } else {
                    // The node stays queued while the move toward it is dispatched; it is removed
                    // only once the head stands on it.
                    if (isReachable(nextEntity)) {
                        Direction direction = directionBetween(entity, nextEntity);
                        GameContext.getInstance().getInputGate().dispatchMove(direction, level);
                    } else {
                        Logger.log(this, "Move impossible, clearing path!");
                        // An unreachable next cell empties the whole path, not only that node.
                        component.items.clear();
                    }
                }
            }
        }
    }
}
