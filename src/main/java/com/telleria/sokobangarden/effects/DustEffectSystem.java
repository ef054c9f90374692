package com.telleria.sokobangarden.effects;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.Set;
import java.util.UUID;

/**
 * Starts one DustBurst for each entity with a SpriteComponent. This happens on the first update
 * after construction and again on the first update after each reset.
 */
public class DustEffectSystem{


    EntityManager world;
    TweenManager actions;
    boolean dirty;

    public DustEffectSystem(EntityManager world) {
        this.world = world;
        actions = new TweenManager();
        dirty = true;
    }

    private void spawnDust() {
        Set<UUID> sprites = world.getEntitiesWith(SpriteComponent.class);
        for (UUID sprite : sprites) {
            SpriteComponent spriteComp = world.getComponent(sprite, SpriteComponent.class);
            Tween.call(new DustBurst(this, spriteComp)).start(actions);
        }
    }

    public void reset() {
        this.actions.killAll();
        //requests spawning new effects
        dirty = true;
    }

    /**
     * Spawning waits for the next update, so it reads the entities present on that frame.
     */
    public void update(float delta) {
        if (dirty) {
            spawnDust();
            dirty = false;
        }
        this.actions.update(delta);
    }
}
