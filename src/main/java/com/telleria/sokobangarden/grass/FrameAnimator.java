package com.telleria.sokobangarden.grass;

import com.badlogic.gdx.graphics.Texture;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;

/**
 * Chooses which of a grass model's three textures to show.
 */
public class FrameAnimator {

    private int phase;
    private float timer;

    FrameAnimator() {
        phase = 1;
        timer = 0;
    }

    /**
     * Obtain currently displayed foliage frame.
     * Phase 1 uses the main texture, phase 3 the first additional
     * texture and phase 2 the second additional texture.
     */
    public Texture textureFor(ModelAsset grass) {

        boolean isFirst = phase == 1;
        boolean isThird = phase == 3;

        if (isFirst) {
            return grass.getTexture();
        } else if (isThird){
            return grass.getAdditionalTexture(0);
        } else {
            return grass.getAdditionalTexture(1);
        }
    }

    /**
     * Advances the frame phase: phase 1 lasts 10 seconds, phase 2 half
     * a second, and a sway above 0.9 forces phase 3.
     */
    public void advance(float dt, float sway) {

        // While sway stays above 0.9, the timer is held and the phase stays 3.
        if (sway > 0.9f) {
            phase = 3;
        } else {
            // The flags below are captured before any change, so at most one phase transition
            // happens per call. Leaving phase 3 always resets the timer.
            timer += dt;

            boolean isPhaseFirst = phase == 1;
            boolean isPhaseThird = phase == 3;
            boolean isPhaseSecond = phase == 2;

            boolean firstPhaseOver = timer > 10.0f;
            boolean secondPhaseOver = timer > 0.5f;

            // Phase 3 lasts a single update, then goes back to phase 1
            if (isPhaseThird) {
                phase = 1;
                timer = 0;
            }

            if (isPhaseFirst && firstPhaseOver) {
                phase = 2;
                timer = 0;
            }

            if (isPhaseSecond && secondPhaseOver) {
                phase = 1;
                timer = 0;
            }
        }
    }
}
