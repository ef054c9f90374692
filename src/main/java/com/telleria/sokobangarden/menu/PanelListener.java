package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.menu.scroll.ScrollList;

/**
 * Makes one paged panel active on the owner's screen while its element is shown, and clears the
 * screen's active panel when it is hidden.
 */
class PanelListener implements LayerTransition {
    final MainMenu owner;
    private final ScrollList panel;

    /**
     * Create a listener that sets or clears a panel for a MainMenu.
     *
     * @param owner the MainMenu that will hold the panel
     * @param panel the panel to control
     */
    PanelListener(final MainMenu owner, final ScrollList panel) {
        this.owner = owner;
        this.panel = panel;
    }

    /**
     * Sets the associated panel in the owner's screen when this listener is activated.
     *
     * @param router the input router that produced the event
     * @param element the source element for the event
     * @param layer the layer now current (unused)
     * @param previousLayer the layer before it (unused)
     */
    @Override
    public void onEnter(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
        owner.screen.setPanel(panel);
    }

    /**
     * Call the MainMenu's screen to clear the currently set panel.
     *
     * The parameters are unused and exist to satisfy the interface.
     *
     * @param router the input router
     * @param element the source element (unused)
     * @param layer the layer now current (unused)
     * @param previousLayer the layer before it (unused)
     */
    @Override
    public void onExit(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
        // Clears whatever panel is active at hide time, which may not be the panel this listener
        // set.
        owner.screen.clearPanel();
    }
}
