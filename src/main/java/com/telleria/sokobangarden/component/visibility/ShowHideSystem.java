package com.telleria.sokobangarden.component.visibility;

import com.telleria.Kiwano3dFramework.ecs.system.ComponentSystem;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.UUID;

public class ShowHideSystem extends ComponentSystem {

    /**
     * game is not kept. Only the VisibilityComponent registration with clock takes effect.
     */
    public ShowHideSystem(GameScreen game, EntityManager clock) {
        super(clock, VisibilityComponent.class);
    }

    @Override
    public void updateEntity(UUID id, float delta) {

    }
}
