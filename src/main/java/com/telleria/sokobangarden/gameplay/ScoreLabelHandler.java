package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;
import com.telleria.sokobangarden.GameContext;

class ScoreLabelHandler implements LayerTransition {
    private final TextLabel scoreLabel;
    private final PointerListener handle;
    final InGameMenus world;

    ScoreLabelHandler(InGameMenus world, TextLabel scoreLabel, PointerListener handle) {
        this.world = world;
        this.scoreLabel = scoreLabel;
        this.handle = handle;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener actor, int state, int previousState) {
        // The score is re-read and the label re-laid out on every enter.
        String text = "" + GameContext.getInstance().getScoreboard().getUndos();
        this.scoreLabel.setText(text);
        GlyphLayout layout = this.scoreLabel.getLayout();
        // The text is right-aligned 7 units inside the handle: right 200 and width 40 give x 153.
        float x = this.handle.getRight() - layout.width - 7.0F;
        float bottom = this.handle.getBottom();
        actor.setPosition(x, layout.height + bottom);
    }

    @Override
    public void onExit(InputRouter router, PointerListener actor, int state, int previousState) {
    }
}
