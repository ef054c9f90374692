package com.telleria.Kiwano3dFramework.scene.input;

/**
 * Told each time an InputRouter changes its layer.
 */
public interface LayerListener {
    void onLayerChanged(int layer, int previousLayer, InputRouter router);
}
