/*
 * Places the undo-count label each time its layer is entered. The scoreboard's undo count becomes
 * the label text, and the entered element is moved so the text ends 7 units inside the handle's
 * right edge, resting one text height above the handle's bottom. Exit does nothing, so the label
 * keeps its last text and position until the next enter.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;
import com.telleria.sokobangarden.GameContext;

class UndoCounterHandler implements LayerTransition {
    private final TextLabel undoCountLabel;
    private final PointerListener handle;
    final InGameMenus menus;

    UndoCounterHandler(InGameMenus menus, TextLabel undoCountLabel, PointerListener handle) {
        this.menus = menus;
        this.undoCountLabel = undoCountLabel;
        this.handle = handle;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        // The undo count is re-read and the label re-laid out on every enter.
        String text = "" + GameContext.getInstance().getScoreboard().getUndos();
        this.undoCountLabel.setText(text);
        GlyphLayout layout = this.undoCountLabel.getLayout();
        // The text is right-aligned 7 units inside the handle: right 200 and width 40 give x 153.
        float x = this.handle.getRight() - layout.width - 7.0F;
        float bottom = this.handle.getBottom();
        // The y adds the layout height to the handle's bottom: bottom 20 and height 16 give y 36.
        element.setPosition(x, layout.height + bottom);
    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
    }
}
