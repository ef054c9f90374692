package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.menu.scroll.ScrollList;

/**
 * Ties one paged panel to an element: showing the element makes this panel active on the owner's
 * screen, and hiding it clears the active panel.
 */
class ShowPanelListener implements LayerTransition {
    final MainMenu owner;
    private final ScrollList panel;

    /**
     * Constructs a ShowPanelListener bound to the given MainMenu and panel.
     *
     * @param owner the MainMenu that will be updated when the listener fires
     * @param panel the panel to be shown (or cleared)
     */
    ShowPanelListener(final MainMenu owner, final ScrollList panel) {
        this.owner = owner;
        this.panel = panel;
    }

    /**
     * Set the associated panel as the active panel of the owner's screen.
     *
     * @param router the active input router
     * @param element the target element
     * @param layer the layer now current (unused)
     * @param previousLayer the layer before it (unused)
     */
    @Override
    public void onEnter(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
        owner.screen.setPanel(panel);
    }

    /**
     * Clears the currently active panel from the owner's screen.
     *
     * @param router the input router
     * @param element the target element
     * @param layer the layer now current (unused)
     * @param previousLayer the layer before it (unused)
     */
    @Override
    public void onExit(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
        // Clears whatever panel is active, not only this one; if another listener set its panel in
        // between, that panel is cleared.
        owner.screen.clearPanel();
    }
}
