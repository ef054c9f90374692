package com.telleria.Kiwano3dFramework.scene.input;

/**
 * Told each time an InputRouter changes its layer.
 */
public interface KeyListener {
    void onKey(int layer, int previousLayer, InputRouter router);
}
