package com.telleria.sokobangarden.component.transform;

import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.MoveState;
import com.telleria.sokobangarden.world.component.MovingBody;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Set;
import java.util.UUID;

/**
 * Takes an undo snapshot when a DynamicBody can push a waiting box one cell further in its last
 * direction.
 */
public class LinkResolver {
    GameScreen level;
    EntityManager entities;
    /**
     * These are shared by all entities and kept across calls. They remember which box already
     * caused a snapshot.
     */
    private UUID lastTarget = null;
    private UUID candidate = null;

    public LinkResolver(GameScreen level, EntityManager entities) {
        this.level = level;
        this.entities = entities;
    }

    private void clearTargets() {
        lastTarget = null;
        candidate = null;
    }

    /**
     * True only if the next cell holds a box in the waiting state and the cell beyond that box
     * accepts it. candidate is set whenever a box is found, even if the result is false.
     */
    private boolean tryConnect(Direction lastDirection, UUID id) {
        BoardHelper board = level.getBoardHelper();
        GridComponent grid = entities.getComponent(id, GridComponent.class);
        EntityRegistry neighbor = board.neighborInDirection(lastDirection, grid.getGridX(), grid.getGridY(), grid.getGridZ());
        boolean result;
        if (neighbor == null) {
            result = false;
        } else {
            UUID neighborId = board.findBoxEntityId(neighbor);
            if (neighborId == null) {
                result = false;
            } else {
                candidate = neighborId;
                MovingBody body = entities.getComponent(neighborId, MovingBody.class);
                // A box that is not waiting blocks the link, but candidate still points at it.
                if (!body.state.equals(MoveState.waiting)) {
                    result = false;
                } else {
                    GridComponent boxGrid = entities.getComponent(neighborId, GridComponent.class);
                    neighbor = board.neighborInDirection(lastDirection, boxGrid.getGridX(), boxGrid.getGridY(), boxGrid.getGridZ());
                    if (neighbor == null) {
                        result = false;
                    } else {
                        GridComponent beyondGrid = neighbor.getGridComponent();
                        result = board.canMoveTo(beyondGrid.getGridX(), beyondGrid.getGridY(), beyondGrid.getGridZ(), neighborId);
                    }
                }
            }
        }
        return result;
    }

    public void process(float delta) {
        // Every such entity must also carry RefreshFlagComponent and MovingBody.
        Set<UUID> set = entities.getEntitiesWith(DynamicBody.class);
        for (UUID id : set) {
            RefreshFlagComponent flag = entities.getComponent(id, RefreshFlagComponent.class);
            if (flag.isDirty()) {
                // Forgetting the targets lets the same box cause a snapshot again.
                clearTargets();
                flag.setDirty(false);
            }
            MovingBody body = entities.getComponent(id, MovingBody.class);
            boolean isApplicable = !body.state.equals(MoveState.breaking);
            boolean isLocked = body.state.equals(MoveState.waiting);
            Direction lastDirection = body.getLastDirection();
            boolean isPossible = lastDirection !=Direction.UNKNOWN;
            // This runs even for UNKNOWN; isPossible then vetoes the result.
            boolean moveAllowed = tryConnect(lastDirection, id);
            // This compares references, so a different UUID object with the same value counts as a
            // new target.
            boolean resetRequired = candidate != lastTarget;
            boolean directionChanged=!isLocked && !lastDirection.equals(body.direction);
            // Snapshot only when the direction is unchanged or the body is waiting, the body is not
            // breaking, the direction is known and the push is possible. While waiting, it snapshots
            // on every call. Otherwise it snapshots only when the box is new.
            boolean takeSnapshot = !directionChanged && isApplicable && (isLocked || resetRequired) && isPossible && moveAllowed;
            if (takeSnapshot) {
                level.snapshot();
                // Remembering the box stops a moving body from taking a second snapshot for it.
                lastTarget = candidate;
            }
        }
    }
}
