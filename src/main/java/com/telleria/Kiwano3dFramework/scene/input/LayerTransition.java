package com.telleria.Kiwano3dFramework.scene.input;

/**
 * Transition of a layered element: onEnter when the router's layer becomes one of the element's
 * layers, onExit when it leaves them. layer is the new layer, previousLayer the one before.
 */
public interface LayerTransition {
    void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer);

    void onExit(InputRouter router, PointerListener element, int layer, int previousLayer);
}
