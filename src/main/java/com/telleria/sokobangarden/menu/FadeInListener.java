package com.telleria.sokobangarden.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

/**
 * Fades a shown element in; hiding is left instant because onExit does nothing.
 */
class FadeInListener implements LayerTransition {
    final MainMenu owner;
    TweenManager animator;

    /**
     * Creates a FadeInListener bound to the given MainMenu and retrieves the tween manager from GameContext.
     *
     * @param owner the MainMenu that owns this listener
     */
    FadeInListener(final MainMenu owner) {
        this.owner = owner;
        // Fetched once at construction; a tween manager replaced in the context later is not picked up
        // by this listener.
        this.animator = GameContext.getInstance().getTweenManager();
    }

    /**
     * Ensure the target is visible and animate it fading to full opacity.
     *
     * If the target is not visible it is made visible with initial alpha 0, then a fade-in
     * animation is started. This method may mutate the target's visibility and alpha.
     *
     * @param router the router triggering the event (not used)
     * @param element the element being shown
     * @param layer the layer now current (not used)
     * @param previousLayer the layer before it (not used)
     */
    @Override
    public void onEnter(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
        // Alpha is reset only for a hidden element, so an element that is already visible fades
        // from its current alpha instead of flashing to zero.
        if (!element.isVisible()) {
            element.setAlpha(0.0f);
            element.setVisible(true);
        }

        Tween.to(element, 16, 0.5f).target(1.0f).delay(1.0f).start(animator);
    }

    /**
     * No-op.
     *
     * @param router the router associated with the event (unused)
     * @param element the element associated with the event (unused)
     * @param layer the layer now current (unused)
     * @param previousLayer the layer before it (unused)
     */
    @Override
    public void onExit(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
    }
}
