/*
 * Starts tween animations that ease entities from where they were shown before an undo to their
 * restored place, one HistoryEntry at a time. applyToComponents picks an effect for each recorded
 * component type. Each effect adds the jump between live and recorded state onto the
 * TransformComponent value and tweens it back to zero over 0.5 s. All tweens run on the
 * TweenManager from GameContext, and killTarget is called first so that a running tween on the
 * same target does not fight the new one.
 */
package com.telleria.sokobangarden.board.history;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.MathUtils;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Scalar;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.slide.SlideState;
import com.telleria.sokobangarden.component.rotation.RotationComponent;
import com.telleria.sokobangarden.component.transform.TransformComponent;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Iterator;
import java.util.UUID;

public class MoveEffects {
	
	EntityManager components;
	GameScreen level;

    MoveEffects(EntityManager components, GameScreen level) {
        this.components = components;
        this.level = level;
    }
    
    /**
     * Only entities with a TransformComponent animate. SlideState wins over DynamicBody, so a
     * sliding shape gets only the slide effect, a DynamicBody gets both push and pull, and an
     * entity with neither gets nothing.
     */
    private void applyMoveEffects(UUID id, GridComponent gridComponent){
        if (components.hasComponent(id, TransformComponent.class )){
            boolean hasSlide = components.hasComponent(id, SlideState.class);
            boolean hasPushable = components.hasComponent(id, DynamicBody.class);
            if (hasSlide){
                applySlideEffect(id, gridComponent);
            }
            else if (hasPushable){
                applyPushEffect(id, gridComponent);
                applyPullEffect(id, gridComponent);
            }
        }
    }
    
    private void applyRotateEffect(UUID id, RotationComponent backup) {
        if (components.hasComponent(id, RotationComponent.class)){
            TweenManager tween = GameContext.getInstance().getTweenManager();
            TransformComponent transform = components.getComponent(id, TransformComponent.class);
            RotationComponent rotComp = components.getComponent(id, RotationComponent.class);

            Scalar angle = transform.getRotation();
            float toAngle = rotComp.getAngle(); // current
            float fromAngle = backup.getAngle(); // from snapshot history

            float animatedAngle = angle.getValue(); // in-game
            // The offset is the current angle minus the restored angle plus whatever is still
            // animating: to 90, from 0 and animated 30 give 120. Java's % keeps the sign of the
            // dividend, so to 0 and from 270 give -270, not 90.
            angle.setValue((toAngle - fromAngle + animatedAngle) % 360);
            tween.killTarget(angle);
            // Tweening the offset to 0 over 0.5 s makes the rotation visibly settle at the
            // restored angle.
            Tween.to(angle, 1, 0.5f).target(0.0f).start(tween);
        }
    }

    private void applySlideEffect(UUID id, GridComponent gridComponent) {
        TweenManager anim = GameContext.getInstance().getTweenManager();
        TransformComponent transform = components.getComponent(id, TransformComponent.class);
        Grid grid = GameContext.getInstance().getGrid();

        MutableVector3 current = transform.getPosition();
        Vector3Snapshot livePosition = components.getComponent(id, Vector3Snapshot.class);
        MutableVector3 to = new MutableVector3(grid.widthOf(gridComponent.getGridX()), grid.heightOf(gridComponent.getGridY()), grid.depthOf(gridComponent.getGridZ()));
        MutableVector3 from = new MutableVector3();
        from.set(livePosition);
        // from is the live world position minus the restored one: a live x of 3 and a restored x
        // of 1 add 2 to x, so the shape first appears at its old spot and then tweens back.
        from.sub(to);

        current.set(current.add(from));
        // Only the type 5 tween on this position is stopped, and other tweens on it keep running;
        // the new tween targets two values.
        anim.killTarget(current, 5);
        Tween.to(current, 5, 0.5f).target(0.0f, 0.0f).start(anim);
    }

    private void applyPushEffect(UUID id, GridComponent gridComponent) {
        Grid grid = GameContext.getInstance().getGrid();
        TweenManager tween = GameContext.getInstance().getTweenManager();

        TransformComponent transform = components.getComponent(id, TransformComponent.class);
        MutableVector3 current = transform.getPosition();
        Vector3Snapshot livePosition = components.getComponent(id, Vector3Snapshot.class);
        MutableVector3 to = new MutableVector3(grid.widthOf(gridComponent.getGridX()), grid.heightOf(gridComponent.getGridY()), grid.depthOf(gridComponent.getGridZ()));
        MutableVector3 from = new MutableVector3();
        from.set(livePosition);
        from.sub(to);

        current.set(current.add(from));
        // Without a type argument, every tween on this position is stopped before the three-value
        // type 4 tween starts.
        tween.killTarget(current);
        Tween.to(current, 4, 0.5f).target(0.0f, 0.0f, 0.0f).start(tween);
    }

    private void applyPullEffect(UUID id, GridComponent gridComponent) {
        TweenManager tween = GameContext.getInstance().getTweenManager();
        Vector3Snapshot livePosition = components.getComponent(id, Vector3Snapshot.class);
        Grid grid = GameContext.getInstance().getGrid();
        MutableVector3 end = new MutableVector3(grid.widthOf(gridComponent.getGridX()), grid.heightOf(gridComponent.getGridY()), grid.depthOf(gridComponent.getGridZ()));
        MutableVector3 iter = new MutableVector3(livePosition);
        // dir points from the live position back to the restored position.
        MutableVector3 dir = new MutableVector3(end.sub(livePosition));
        // Samples twice per cell of distance, matching the half-length step below; if toCells
        // gives 1.0 there are 2 steps, and a zero distance gives none.
        int steps = MathUtils.ceilPositive(CollisionUtil.toCells(dir.len())) * 2;
        dir.nor();
        dir.scl(0.5f);
        // walk along the move in half steps and animate every sliding shape on the way
        for (int step = 0; step < steps; ++step) {
            iter.add(dir);
            // With two samples per cell, the same tile can be hit twice, and the second hit
            // restarts its bump through killTarget.
            EntityRegistry cell = level.getBoardHelper().tileAtWorld(iter.getX(), iter.getY(), iter.getZ());
            if (cell.hasComponentType(SlideState.class)) {
                UUID slideShape = cell.idFor(SlideState.class);
                TransformComponent transform = components.getComponent(slideShape, TransformComponent.class);
                MutableVector3 pop = transform.getPosition();
                tween.killTarget(pop, 2);
                // Tweens the first sliding occupant's position to 0.5 over 0.25 s and yoyos back
                // once with easeInOutSine, giving a short bump.
                Tween.to(pop, 2, 0.25f).target(0.5f).repeatYoyo(1, 0.0f).ease(TweenEquations.easeInOutSine).start(tween);
            }                
        }
    }

    void applyToComponents(HistoryEntry entry) {
        UUID id = entry.getEntityId();
        Iterator<Component> iterator = entry.recordedIterator();
        // The two type checks are independent, and recorded components of any other type, such as
        // Tween, start no effect.
        while (iterator.hasNext()){
            Component historyComp = iterator.next();
            if (historyComp instanceof GridComponent){
                GridComponent grid = (GridComponent)historyComp;
                applyMoveEffects(id, grid);
            }
            if (historyComp instanceof RotationComponent){

                RotationComponent rotation = (RotationComponent)historyComp;
                applyRotateEffect(id, rotation);

            }

        }
    }

}
