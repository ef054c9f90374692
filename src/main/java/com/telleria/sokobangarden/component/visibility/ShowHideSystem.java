package com.telleria.sokobangarden.component.visibility;

import com.telleria.Kiwano3dFramework.ecs.system.ComponentSystem;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.UUID;

public class ShowHideSystem extends ComponentSystem {

    /**
     * level is not kept. Only the VisibilityComponent registration with entities takes effect.
     */
    public ShowHideSystem(GameScreen level, EntityManager entities) {
        super(entities, VisibilityComponent.class);
    }

    @Override
    public void updateEntity(UUID id, float delta) {

    }
}
