package com.telleria.Kiwano3dFramework.timing;

import com.badlogic.gdx.Gdx;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;

/**
 * Calculates limited delta time.
 * Also has ability to scale that delta time (global scale)
 */
public class DeltaSmoother {
    private static float defaultScale = 1.0f;

    /**
     * Each instance copies the default when it is created, so changing defaultScale later does not
     * affect instances that already exist.
     */
    private float scale = defaultScale;

    private float delta;

    /**
     * Gets delta time by multiplying delta by scale factor.
     * @return delta
     */
    public float getStep(){
        // Returns 0 until update() has run once, because delta starts at 0.
        return scale * delta;
    }

    /**
     * Grab framework delta and limit it.
     */
    public void update(){
        // The raw frame time is capped at 0.075 seconds, so a long stall cannot produce one
        // oversized step.
        delta = CollisionUtil.limit(Gdx.graphics.getDeltaTime(), 0.075f);
    }
}
