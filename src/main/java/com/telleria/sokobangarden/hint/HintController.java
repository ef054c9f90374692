/*
 * Holds the EntityManager taken from GameContext when it is built; update takes a frame delta and
 * changes no state.
 */
package com.telleria.sokobangarden.hint;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.level.GameScreen;

public class HintController {
    EntityManager entityManager;

    /**
     * level is not kept. entityManager comes from the GameContext.
     */
    public HintController(GameScreen level) {
        // Read once here; the field keeps this reference for the controller's lifetime.
        this.entityManager= GameContext.getInstance().getEntityManager();
    }

    public void update(float delta){

    }
}
