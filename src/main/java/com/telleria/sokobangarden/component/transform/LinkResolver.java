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
 * Pauses the game when a DynamicBody can push a waiting box one cell further in its last
 * direction.
 */
public class LinkResolver {
    GameScreen game;
    EntityManager world;
    /**
     * These are shared by all entities and kept across calls. They remember which box already
     * caused a pause.
     */
    private UUID lastTarget = null;
    private UUID candidate = null;

    public LinkResolver(GameScreen screen, EntityManager world) {
        this.game = screen;
        this.world = world;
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
        BoardHelper scoreboard = game.getScoreboard();
        GridComponent grid = (GridComponent) world.getComponent(id, GridComponent.class);
        EntityRegistry neighbor = scoreboard.neighborInDirection(lastDirection, grid.getGridX(), grid.getGridY(), grid.getGridZ());
        boolean result;
        if (neighbor == null) {
            result = false;
        } else {
            UUID neighborId = scoreboard.findBoxEntityId(neighbor);
            if (neighborId == null) {
                result = false;
            } else {
                candidate = neighborId;
                MovingBody body = (MovingBody) world.getComponent(neighborId, MovingBody.class);
                // A box that is not waiting blocks the link, but candidate still points at it.
                if (!body.state.equals(MoveState.waiting)) {
                    result = false;
                } else {
                    GridComponent ngrid = (GridComponent) world.getComponent(neighborId, GridComponent.class);
                    neighbor = scoreboard.neighborInDirection(lastDirection, ngrid.getGridX(), ngrid.getGridY(), ngrid.getGridZ());
                    if (neighbor == null) {
                        result = false;
                    } else {
                        GridComponent grid1 = neighbor.getGridComponent();
                        result = scoreboard.canMoveTo(grid1.getGridX(), grid1.getGridY(), grid1.getGridZ(), neighborId);
                    }
                }
            }
        }
        return result;
    }

    public void process(float delta) {
        // Every such entity must also carry RefreshFlagComponent and MovingBody.
        Set set = world.getEntitiesWith(DynamicBody.class);
        for (UUID id : (Set<UUID>) set) {
            RefreshFlagComponent flag = (RefreshFlagComponent) world.getComponent(id, RefreshFlagComponent.class);
            if (flag.isDirty()) {
                // Forgetting the targets lets the same box cause a pause again.
                clearTargets();
                flag.setDirty(false);
            }
            MovingBody body = (MovingBody) world.getComponent(id, MovingBody.class);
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
            // Pause only when the direction is unchanged or the body is waiting, the body is not
            // breaking, the direction is known and the push is possible. While waiting, it pauses
            // on every call. Otherwise it pauses only when the box is new.
            boolean applyHints = !directionChanged && isApplicable && (isLocked || resetRequired) && isPossible && moveAllowed;
            if (applyHints) {
                game.pauseGame();
                // Remembering the box stops a moving body from pausing twice for it.
                lastTarget = candidate;
            }
        }
    }
}
