package com.telleria.Kiwano3dFramework.scene;

/**
 * Told when an element is clicked: pressed and released on it.
 */
public interface ClickListener {
    /**
     * @param actor the element that was clicked
     * @param x     release point, stage coordinates
     * @param y     release point, stage coordinates
     */
    void onClick(ActorProperties actor, float x, float y);
}
