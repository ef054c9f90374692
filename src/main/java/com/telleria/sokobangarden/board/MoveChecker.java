/*
 * Decides whether an entity may step onto a grid cell and, when that cell holds a box, whether the
 * box can be pushed one more cell in the same direction. canMoveTo combines a passability check
 * from isCellPassable with a bounds check. For a push it also needs the cell behind the box to be
 * passable for the box, and a StaticMarker on the mover. The fields pushX and pushZ carry state
 * from computePush back into canMoveTo within one call.
 */
package com.telleria.sokobangarden.board;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.sokobangarden.world.component.DualCounter;
import com.telleria.sokobangarden.slide.SlideState;
import com.telleria.sokobangarden.slide.StaticMarker;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Iterator;
import java.util.UUID;

public class MoveChecker {

    EntityManager entities;
    LevelManager levelManager;

    /**
     * Target cell of the most recently computed push, written by computePush and read by canMoveTo
     * right after.
     */
    int pushX;
    int pushZ;

    public MoveChecker(GameScreen context, EntityManager entities, LevelManager levelManager, BoardHelper boardHelper) {
        this.levelManager = levelManager;
        this.entities = entities;
    }

    /**
     * Only acts when both entities carry DualCounter; otherwise pushX and pushZ keep their earlier
     * values. Example: a pusher at x=2, z=3 and a box at x=3, z=3 give direction (1,0), so the
     * push target is x=4, z=3.
     */
    private void computePush(UUID pusherEntity, UUID boxEntity) {
        boolean pusherHasTarget = entities.hasComponent(pusherEntity, DualCounter.class);
        boolean boxHasTarget = entities.hasComponent(boxEntity, DualCounter.class);
        GridComponent pusherGrid = pusherHasTarget ? entities.getComponent(pusherEntity, GridComponent.class) : null;
        GridComponent boxGrid = boxHasTarget ? entities.getComponent(boxEntity, GridComponent.class) : null;

        if (pusherHasTarget && boxHasTarget) {
            int dirX = boxGrid.getGridX() - pusherGrid.getGridX();
            int dirZ = boxGrid.getGridZ() - pusherGrid.getGridZ();
            pushX = dirX + boxGrid.getGridX();
            pushZ = boxGrid.getGridZ() + dirZ;
        }
    }

    private boolean isFree(EntityRegistry cell) {
        boolean boxIsBlocked = hasBlocker(cell);
        return !boxIsBlocked;
    }

    /**
     * Cells outside the grid are never passable. Otherwise the result is the cell UuidSet's
     * passable flag.
     */
    private boolean isCellPassable(int localX, int localY, int localZ, UUID movingEntity) {
        BoardHelper board = levelManager.getBoardHelper();

        if (board.isOutOfBounds(localX, localY, localZ)) {
            return false;
        }

        EntityRegistry targetCell = board.tileAt(localX, localY, localZ);
        UuidSet passable = (UuidSet) targetCell.getComponent(UuidSet.class);
        targetCell.getEntityId();
        // Sliding entities are recognised by SlideState, both for the mover and for the blockers
        // that hasBlocker looks for.
        boolean entityIsBox = entities.hasComponent(movingEntity, SlideState.class);

        // A sliding entity cannot enter a cell that is already occupied by another sliding entity
        if (entityIsBox && !isFree(targetCell)) {
            return false;
        } else {
            entities.getEntity(targetCell.getEntityId());
            return passable.isPassable();
        }
    }

    private boolean hasBlocker(EntityRegistry cell) {
        Iterator<UUID> iterator = cell.iterateEntities();
        while (iterator.hasNext()) {
            UUID id = iterator.next();
            if (entities.hasComponent(id, SlideState.class)) {
                return true;
            }
        }
        return false;
    }

    public boolean canMoveTo(int localX, int localY, int localZ, UUID subjectEntity) {
        BoardHelper board = levelManager.getBoardHelper();
        GridComponent gridComponent = entities.getComponent(subjectEntity, GridComponent.class);
        int localSubjectX = gridComponent.getGridX();
        int localSubjectY = gridComponent.getGridY();

        // The first passability check uses this tile weight of the subject's own cell as its y
        // coordinate, while the bounds and box checks below use localY.
        int weight = board.getTileWeight(localSubjectX, localSubjectY, gridComponent.getGridZ(), false);

        boolean allowedToPush = isCellPassable(localX, weight, localZ, subjectEntity);

        // An out-of-bounds target is also refused here, before tileAt would be reached.
        if (board.isOutOfBounds(localX, localY, localZ)) {
            allowedToPush = false;
        } else {
            EntityRegistry targetCell = board.tileAt(localX, localY, localZ);

            // Only a mover carrying StaticMarker may push a box.
            boolean subjectCanPush = entities.hasComponent(subjectEntity, StaticMarker.class);

            UUID boxEntity = board.findBoxEntityId(targetCell);

            boolean tryingToMoveBox = boxEntity != null;
            //let`s assign pushX, and push z
            if (tryingToMoveBox) {
                computePush(subjectEntity, boxEntity);
            }

            boolean passableAfterBox = tryingToMoveBox ? isCellPassable(pushX, localY, pushZ, boxEntity) : false;

            if (tryingToMoveBox) {
                // A push needs a passable target cell, a cell beyond the box that is passable for
                // the box, and a StaticMarker on the mover. With no box, the first passability
                // result stands alone.
                allowedToPush = passableAfterBox && allowedToPush && subjectCanPush;
            }
        }
        return allowedToPush;
    }
}
