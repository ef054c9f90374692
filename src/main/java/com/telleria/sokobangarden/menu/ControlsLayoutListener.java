package com.telleria.sokobangarden.menu;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.menu.scroll.ScrollList;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.services.StatisticService;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.stats.GameSettings;
import java.util.HashMap;
import java.util.Map;

/**
 * Activates the settings panel while shown and, on hide, reports the controls layout only if it
 * differs from the value recorded at show.
 */
class ControlsLayoutListener implements LayerTransition {
    final MainMenu owner;
    private final ScrollList panel;

    /**
     * Constructs a ControlsLayoutListener bound to the specified MainMenu owner and settings panel.
     *
     * @param owner  the MainMenu instance that will be updated with panel and page index changes
     * @param panel  the settings panel displayed when the listener is triggered
     */
    ControlsLayoutListener(final MainMenu owner, final ScrollList panel) {
        this.owner = owner;
        this.panel = panel;
    }

    /**
     * Sends an analytics "ControlsChange" event describing the current controls layout.
     *
     * <p>Maps the current GameSettings control mode to a human-readable layout name ("BottomLeft",
     * "BottomRight", "Cornels", or "GestureOnly") and logs that value as the `ControlsLayout`
     * parameter via the application's StatisticService.
     */
    private void sendControlsChange() {
        final GameSettings settings = GameContext.getInstance().getSettings();
        final StatisticService statisticService = ServiceLocator.getInstance().getStatisticService();

        final Map params = new HashMap(3);
        // Stays empty if no mode check matches, and the event is still sent with an empty value.
        String mode = "";

        // Checks run in the order 0, 3, 1, 2, and the first true one names the layout. Changing
        // these labels changes what the statistics receive.
        if (settings.isBottomLeftControls()) {
            mode = "BottomLeft";
        } else if (settings.isBottomRightControls()) {
            mode = "BottomRight";
        } else if (settings.isCornerControls()) {
            mode = "Cornels";
        } else if (settings.isGestureControls()) {
            mode = "GestureOnly";
        }

        params.put("ControlsLayout", mode);
        statisticService.logEvent("ControlsChange", params);
    }

    /**
     * Show the associated settings panel and remember the current controls index.
     *
     * @param router the input router that received the event
     * @param element the element that was shown
     */
    @Override
    public void onEnter(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
        owner.screen.setPanel(panel);
        // Remembers the controls value on open. owner.controlsOnShow lives on the menu, so anything
        // else writing it between show and hide changes whether the event fires.
        owner.controlsOnShow = GameContext.getInstance().getSettings().getControls();
    }

    /**
     * Clears the active panel and, if the controls layout changed, reports a "ControlsChange" event.
     *
     * <p>If the current layout index differs from the stored owner.controlsOnShow, an analytics event
     * "ControlsChange" with a human-readable layout label is emitted.</p>
     *
     * @param router  input router (unused)
     * @param element  element being hidden (unused)
     * @param layer  the layer now current (unused)
     * @param previousLayer  the layer before it (unused)
     */
    @Override
    public void onExit(final InputRouter router, final PointerListener element, final int layer, final int previousLayer) {
        owner.screen.clearPanel();
        final int controlsIndex = GameContext.getInstance().getSettings().getControls();

        // Compares only the open and close values: switching layouts and back before closing logs
        // nothing.
        if (owner.controlsOnShow != controlsIndex) {
            sendControlsChange();
        }
    }
}
