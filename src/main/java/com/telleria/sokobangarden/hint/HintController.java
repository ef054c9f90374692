package com.telleria.sokobangarden.hint;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.level.GameScreen;

public class HintController {
    EntityManager world;

    /**
     * level is not kept. world comes from the GameContext entity manager.
     */
    public HintController(GameScreen level) {
        this.world= GameContext.getInstance().getEntityManager();
    }

    public void update(float delta){

    }
}
