/*
 * Moves each grid body with a Tween through a waiting, acceleration, steady and breaking cycle,
 * with at most one phase change per body per frame. update walks entities with a Tween and passes
 * those that also have a MovingBody to updateMovement. updateMovement checks the board, advances
 * the DualCounter target cell, binds any box in that cell through its SlideState, counts the step
 * and starts the next tween. Tween offsets are relative to the position: EAST and WEST move along
 * minus and plus x, and NORTH and SOUTH along plus and minus z. tick must run once per frame,
 * since it advances the counter that handledFrame is compared against.
 */
package com.telleria.sokobangarden.system;

import com.badlogic.gdx.math.MathUtils;
import com.telleria.Kiwano3dFramework.KiwanoUtils.easing.Linear;
import com.telleria.Kiwano3dFramework.KiwanoUtils.easing.Quadratic;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Tween;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.world.component.DualCounter;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.MoveState;
import com.telleria.sokobangarden.world.component.MovingBody;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.plate.GoalMarker;
import com.telleria.sokobangarden.score.ScoreCounter;
import com.telleria.sokobangarden.slide.SlideState;
import com.telleria.sokobangarden.util.SolutionRecorder;

import java.util.Set;
import java.util.UUID;

/**
 * Steps grid bodies through waiting, acceleration, steady and breaking, starting a tween for each
 * phase. Each body is handled at most once per frame, tracked by comparing handledFrame with
 * frameCount.
 */
public class MovementSystem {


    GameScreen level;
    EntityManager entities;
    /**
     * Frame number that handledFrame is compared with; tick wraps it, so it stays in 0 to 215999.
     */
    private int frameCount;


    public MovementSystem(GameScreen level, EntityManager entities) {
        this.level = level;
        this.entities = entities;
        this.frameCount = 0;
    }

    /**
     * Eases the remaining x and z distance to the target cell, with y fixed at 0, as the
     * closing phase before waiting.
     */
    private void startBraking(Direction direction, UUID e, Tween tween, Vector3Snapshot pos, MovingBody body) {
        // Braking closes the gap from the current position to the target cell. Example: heading
        // east with target x 3 and position x 3.4 gives an x offset of -0.4, eased out with
        // brakeRate, so the body ends on the cell.
        DualCounter target = entities.getComponent(e, DualCounter.class);
        float brakeRate = body.brakeRate;

        tween.start(target.getGridX() - pos.x,
                0,
                target.getGridZ() - pos.z,
                brakeRate, Quadratic.EASE_OUT);
    }

    /**
     * Runs at the start of every acceleration and steady step, so each cell entered counts once. A
     * DynamicBody adds a move and records its direction; otherwise an entity with GoalMarker adds
     * a push, and any other body counts nothing.
     */
    private void handleTileEvents(UUID e) {
        ScoreCounter counter = GameContext.getInstance().getScoreboard();
        boolean isDynamic = entities.hasComponent(e, DynamicBody.class);

        if (isDynamic) {
            counter.incrementMoves();
            MovingBody body = entities.getComponent(e, MovingBody.class);
            SolutionRecorder.getInstance().recordMove(body.direction);
        }
        else if (entities.hasComponent(e, GoalMarker.class)) {
            counter.incrementPushes();
        }
    }


    /**
     * Entities with a Tween but no MovingBody are skipped.
     */
    private void updateIfMovable(UUID entity, float deltaTime) {
        if (entities.hasComponent(entity, MovingBody.class)) {
            updateMovement(entity, deltaTime);
        }
    }


    /**
     * Adds one whole cell at linear speed with friction as the timing value. The body keeps the
     * 0.4 cell lag left by acceleration, for example going from 4.4 to 3.4 heading east while the
     * target moves from 4 to 3; braking later closes that lag.
     */
    private void startSteadyStep(UUID e, Vector3Snapshot pos, Tween tween, MovingBody body) {
        handleTileEvents(e);

        float friction = body.friction;

        boolean isFacingNorth = body.direction == Direction.NORTH;
        boolean isFacingEast = body.direction == Direction.EAST;
        boolean isFacingSouth = body.direction == Direction.SOUTH;
        boolean isFacingWest = body.direction == Direction.WEST;


        float newX = isFacingEast ? -1 : isFacingWest ? 1 : 0;
        float newY = 0;
        float newZ = isFacingNorth ? 1 : isFacingSouth ? -1 : 0;


        tween.start(newX, newY, newZ, friction, Linear.EASE_NONE);

    }

    /**
     * Moves the target cell one step in the given direction and copies the body's current grid Y
     * into it; the entity is expected to carry a DualCounter.
     */
    private void stepTarget(UUID e, Direction direction, GridComponent grid) {
        DualCounter target = entities.hasComponent(e, DualCounter.class) ? entities.getComponent(e, DualCounter.class) : null;

        boolean isFacingNorth = direction == Direction.NORTH;
        boolean isFacingSouth = direction == Direction.SOUTH;
        boolean isFacingEast = direction == Direction.EAST;
        boolean isFacingWest = direction == Direction.WEST;

        if (isFacingNorth) {
            target.incrementZ();
        } else if (isFacingSouth) {
            target.decrementZ();
        } else if (isFacingEast) {
            target.decrementX();
        } else if (isFacingWest) {
            target.incrementX();
        }

        target.setGridY(grid.getGridY());

    }

    /**
     * Counts the step, then eases 0.6 of a cell toward the new target with maxSpeed and a
     * quadratic ease-in. Example: heading east from x 5 with target 4, the body ends near 4.4, and
     * steady steps or braking cover the rest.
     */
    private void startAcceleration(UUID e, Direction direction, GridComponent grid, Vector3Snapshot pos, Tween tween, MovingBody body) {
        handleTileEvents(e);
        float maxSpeed = body.maxSpeed;

        boolean isFacingNorth = direction == Direction.NORTH;
        boolean isFacingEast = direction == Direction.EAST;
        boolean isFacingSouth = direction == Direction.SOUTH;
        boolean isFacingWest = direction == Direction.WEST;

        float lookFrontDistance = 0.6f;

        float newX = isFacingEast ? -lookFrontDistance : isFacingWest ? lookFrontDistance : 0;
        float newY = 0;
        float newZ = isFacingNorth ? lookFrontDistance : isFacingSouth ? -lookFrontDistance : 0;

        tween.start(newX, newY, newZ, maxSpeed, Quadratic.EASE_IN);

    }

    /**
     * Binds the occupant at the target cell, on the mover's row, to this mover. It counts
     * as pushing only in acceleration or breaking. The occupant must carry a SlideState.
     */
    private void propagateSlide(UUID e, Direction direction, MoveState nextState) {
        BoardHelper board = level.getBoardHelper();
        DualCounter target = entities.getComponent(e, DualCounter.class);
        GridComponent grid = entities.getComponent(e, GridComponent.class);

        // The row comes from the mover's own cell, and the occupant is then looked up at the
        // target x and z on that row.
        int initRow = board.getTileWeight(grid.getGridX(), grid.getGridY(), grid.getGridZ(), false);
        UUID underlying = board.findBoxEntityId(board.tileAt(target.getGridX(), initRow, target.getGridZ()));

        // An empty target cell binds nothing; SlideSystem later reads the binding, moves the box
        // the same way and releases it.
        if (underlying != null) {
            SlideState state = entities.getComponent(underlying, SlideState.class);
            state.begin(e, direction, (nextState.equals(MoveState.acceleration) || nextState.equals(MoveState.breaking)));
        }
    }

    /**
     * True only when a current direction exists, the last requested direction is not UNKNOWN, and
     * the two match; any change or UNKNOWN leads the caller to brake.
     */
    private boolean isFacing(MovingBody body) {
        Direction lastDir = body.getLastDirection();
        return body.direction == null ? false : lastDir == Direction.UNKNOWN ? false : body.direction == lastDir;
    }


    /**
     * With front false, the check uses the neighbour of the grid cell. With front true, it uses
     * the cell one past the one being entered, found by rounding the position toward the motion:
     * heading east at x 4.4 gives floor 4 minus 1, so cell 3, and heading west at x 5.6 gives ceil
     * 6 plus 1, so cell 7.
     */
    private boolean canMoveTo(UUID e, boolean front, Direction dir, GridComponent grid, Vector3Snapshot pos) {
        BoardHelper board = level.getBoardHelper();
        int initGridX = grid.getGridX();
        int initGridZ = grid.getGridZ();
        int initRow = board.getTileWeight(initGridX, grid.getGridY(), initGridZ, false);


        boolean isFacingEast = dir == Direction.EAST;
        boolean isFacingWest = dir == Direction.WEST;
        boolean isFacingNorth = dir == Direction.NORTH;
        boolean isFacingSouth = dir == Direction.SOUTH;
        float x = pos.getX(), z = pos.getZ();

        int toX = grid.getGridX();
        int toZ = grid.getGridZ();

        /* XXX floor and ceil in ranges is not safe! */
        if (isFacingEast) {
            toX = front ? MathUtils.floorPositive(x) - 1 : initGridX - 1;
        } else if (isFacingWest) {
            toX = front ? MathUtils.ceilPositive(x) + 1 : initGridX + 1;
        } else if (isFacingNorth) {
            toZ = front ? MathUtils.ceilPositive(z) + 1 : initGridZ + 1;
        } else if(isFacingSouth)
        {
            toZ = front ? MathUtils.floorPositive(z)  - 1 : initGridZ - 1;
        }

        return board.canMoveTo(toX, initRow, toZ, e);
    }

    private void updateMovement(UUID entity, float deltaTime) {

        // values of float represent objects current state in standard coordinates
        // values also represent state in particular time when it's beign polled by specified function (eg. getX())
        MovingBody body = entities.getComponent(entity, MovingBody.class);
        Tween tween = entities.getComponent(entity, Tween.class);
        GridComponent grid = entities.getComponent(entity, GridComponent.class);
        Vector3Snapshot pos = entities.getComponent(entity, Vector3Snapshot.class);

        boolean stopped = body.stopped;
        // A stopped body is never treated as finished, so a binding set by SlideSystem is handled
        // in the not-finished branch even when its tween has ended.
        boolean movementFinished = tween.finished && !stopped;
        MoveState state = body.state;
        // Compared with frameCount so that a body changes phase at most once per frame.
        boolean handledThisFrame = body.handledFrame == frameCount;
        Direction direction = body.getLastDirection();

        boolean doUpdate = false;

        if (!handledThisFrame) {
            if (movementFinished) { // Movement finished
                if (state.equals(MoveState.waiting)) {// Fully stopped, give an arrow and redraw if direction present
                    if (direction == Direction.UNKNOWN) {// Direction was not given yet, do nothing
                    } else {
                        body.direction = direction;

                        // Starting from rest checks the neighbour of the grid cell, since the body
                        // still sits on it.
                        if (canMoveTo(entity, false, body.direction, grid, pos)) {
                            // propagateSlide looks up the occupant at the target, so it
                            // runs after stepTarget.
                            stepTarget(entity, body.direction, grid);
                            // Passing acceleration makes the bound box count as pushing.
                            propagateSlide(entity, body.direction, MoveState.acceleration);
                            startAcceleration(entity, body.direction, grid, pos, tween, body);
                            body.state = MoveState.acceleration;
                            doUpdate = true;
                        } else {
                            // there is an obstacle
                            doUpdate = true;
                        }
                    }
                } else if (!state.equals(MoveState.breaking)) {// Start breaking,
                    // if front is not block, then redraw to it
                    // if is, then redraw to breaking state.
                    if (isFacing(body)) {
                        // Carrying on checks one cell past the cell being entered, so a blocked
                        // cell ahead makes the body brake into its current target instead of
                        // stepping the target again.
                        if (canMoveTo(entity, true, body.direction, grid, pos)) {
                            startSteadyStep(entity, pos, tween, body);
                            body.state = MoveState.steady;
                            stepTarget(entity, body.direction, grid);
                            // Passing steady binds the next box as not pushing.
                            propagateSlide(entity, body.direction, MoveState.steady);
                            doUpdate = true;
                        } else {
                            startBraking(body.direction, entity, tween, pos, body);
                            body.state = MoveState.breaking;
                            doUpdate = true;
                        }
                    } else {
                        // The direction changed or is no longer known, so the body brakes onto its
                        // current target without moving the target.
                        startBraking(body.direction, entity, tween, pos, body);
                        body.state = MoveState.breaking;
                        doUpdate = true;
                    }
                } else if (state.equals(MoveState.breaking)) {// Stop!
                    // Braking has ended on the target cell; a later frame starts a new step if a
                    // direction is set.
                    body.state = MoveState.waiting;
                    doUpdate = true;
                } else {
                    doUpdate = true;
                }
            } else { // Movement not finished
                // check if movement was stopped
                if (stopped) {
                    // SlideSystem sets stopped and nextState when a box is bound. This restarts
                    // the box's tween at once, as a steady step or as acceleration, and moves its
                    // target one cell.
                    if (body.nextState.equals(MoveState.steady)) {
                        startSteadyStep(entity, pos, tween, body);
                        stepTarget(entity, body.direction, grid);
                        body.state = MoveState.steady;
                    }

                    if (body.nextState.equals(MoveState.acceleration)) {
                        startAcceleration(entity, body.direction, grid, pos, tween, body);
                        stepTarget(entity, body.direction, grid);
                        body.state = MoveState.acceleration;
                    }

                    // Clearing both fields applies the binding only once; nextState stays waiting
                    // until the box is bound again.
                    body.stopped = false;
                    body.nextState = MoveState.waiting;
                }
                doUpdate = true;

            }
        } else
            doUpdate = true;

        // doUpdate stays false only for a waiting body with no direction, so that body is checked
        // again on a later visit in the same frame.
        if (doUpdate) {
            body.handledFrame = frameCount;
        }

    }

    public void tick() {
        // Example: 215999 wraps to 0.
        this.frameCount = (this.frameCount + 1) % 216000;
    }

    public void update(float deltaTime) {
        Set<UUID> entities = this.entities.getEntitiesWith(Tween.class);

        for (UUID e : entities) {
            updateIfMovable(e, deltaTime);
        }
    }

}
