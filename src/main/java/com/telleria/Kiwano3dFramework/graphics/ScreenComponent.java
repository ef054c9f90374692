/*
 * Per-frame render call taking the frame delta, plus resize and dispose hooks, for a screen's
 * drawing.
 */
package com.telleria.Kiwano3dFramework.graphics;

/**
 * The renderer a StageScreen runs under its stage each frame.
 */
public interface ScreenComponent {
    void render(float delta);

    void resize(int width, int height);

    void dispose();
}
