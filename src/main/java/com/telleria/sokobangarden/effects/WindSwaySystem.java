/*
 * Runs the sway effect on its own TweenManager. When the dirty flag is up, update first queues one
 * start call per wind entity, then advances all tweens by the frame delta. reset kills every tween
 * and raises the flag again, so the next update rebuilds the effect from the entities present at
 * that time.
 */
package com.telleria.sokobangarden.effects;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.Set;
import java.util.UUID;

/**
 * Starts one WindSwayStart for each entity with a WindComponent. This happens on the first update
 * after construction and again on the first update after each reset.
 */
public class WindSwaySystem{


    EntityManager entityManager;
    TweenManager tweens;
    /**
     * Set in the constructor and by reset; update clears it after one spawn pass.
     */
    boolean dirty;

    public WindSwaySystem(EntityManager entityManager) {
        this.entityManager = entityManager;
        tweens = new TweenManager();
        dirty = true;
    }

    private void startSway() {
        Set<UUID> swaying = entityManager.getEntitiesWith(WindComponent.class);
        for (UUID entity : swaying) {
            WindComponent wind = entityManager.getComponent(entity, WindComponent.class);
            // Tween.call with no delay queues the callback, and it runs on the next tweens.update,
            // which update performs right after.
            Tween.call(new WindSwayStart(this, wind)).start(tweens);
        }
    }

    public void reset() {
        // Killing first stops the previous round's tweens from still writing to their vectors once
        // new ones start.
        this.tweens.killAll();
        //requests spawning new effects
        dirty = true;
    }

    /**
     * Spawning waits for the next update, so it reads the entities present on that frame.
     */
    public void update(float delta) {
        if (dirty) {
            startSway();
            dirty = false;
        }
        // This runs after the spawn pass, so the calls queued there fire in this same frame.
        this.tweens.update(delta);
    }
}
