package com.telleria.sokobangarden.hint;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.level.GameScreen;

public class HintController {
    EntityManager world;

    /**
     * level is not kept. world comes from the GameContext clock.
     */
    public HintController(GameScreen level) {
        this.world= GameContext.getInstance().getClock();
    }

    public void update(float delta){

    }
}
