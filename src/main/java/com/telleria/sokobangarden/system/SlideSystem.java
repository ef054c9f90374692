package com.telleria.sokobangarden.system;

import com.telleria.Kiwano3dFramework.ecs.system.ComponentSystem;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.MovingBody;
import com.telleria.sokobangarden.world.component.MoveState;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.slide.SlideState;

import java.util.UUID;

/**
 * Maintains entities slide states.
 * @see com.telleria.sokobangarden.slide.SlideState
 */
public class SlideSystem extends ComponentSystem {

    GameScreen level;
    public SlideSystem(GameScreen level, EntityManager entities) {
        super(entities, SlideState.class);
        this.level = level;
    }

    /**
     * Method called by system
     * If slide state is not bound and the body is waiting, then slideState is reset.
     * If slide state is bound, the body is moved in the owner's direction and the binding is released.
     * @param entity - currently updated entity
     * @param deltaTime - time diff between last frame
     */
    @Override
    public void updateEntity(UUID entity, float deltaTime) {
        SlideState state = manager.getComponent(entity, SlideState.class);
        MovingBody body = manager.getComponent(entity, MovingBody.class);
        boolean isBound = state.isBound();
        // Waiting means the body's current move has fully ended.
        boolean hasFinishedSlide = body.state.equals(MoveState.waiting);
        boolean isPushing = state.isPushing();

        // Unbound state is reset only after the body stops, so owner and active stay set through
        // the whole slide.
        if (!isBound) {
            if (hasFinishedSlide) {
                // reset state
                state.reset();
            }
        } else {
            // when object is bound to pushing object
            body.nextState = hasFinishedSlide ? MoveState.acceleration : MoveState.steady;
            // A resting body restarts with acceleration and a moving one switches to steady.
            // Non-pushing slides use initialFriction as their max speed.
            body.maxSpeed = isPushing ? body.initialMaxSpeed : body.initialFriction;
            // MovementSystem applies nextState and direction once it sees stopped, then clears the
            // flag.
            body.stopped = true;
            body.direction = state.getDirection();
            state.release();

            // play pulling sound!
            GameContext.getInstance().getSoundEffects().playBoxMove();
        }


    }

}
