/*
 * On entering its layer, shows the push count against the level's move limit from the level
 * catalog. It then places the element so the text ends 7 units left of the handle's right edge.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.score.ScoreCounter;

class MovesCounterHandler implements LayerTransition {
    private final TextLabel movesCountLabel;
    private final PointerListener handle;
    final InGameMenus menus;

    MovesCounterHandler(InGameMenus menus, TextLabel movesCountLabel, PointerListener handle) {
        this.menus = menus;
        this.movesCountLabel = movesCountLabel;
        this.handle = handle;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener element, int layer, int previousLayer) {
        ScoreCounter scoreboard = GameContext.getInstance().getScoreboard();
        int movesLimit = LevelCatalog.getInstance().getLevel(this.menus.levelModel.getPack(), this.menus.levelModel.getLevel()).getMoves();
        // For example, 5 pushes with a limit of 30 gives "5/30".
        String text = "" + scoreboard.getPushCount() + "/" + movesLimit;
        this.movesCountLabel.setText(text);
        GlyphLayout layout = this.movesCountLabel.getLayout();
        // With the handle's right edge at 300 and a text width of 40, x = 300 - 40 - 7 = 253.
        float x = this.handle.getRight() - layout.width - 7.0F;
        float bottom = this.handle.getBottom();
        // y is the handle's bottom raised by the text height, so a bottom of 10 and a height of 16
        // give 26.
        element.setPosition(x, layout.height + bottom);
    }

    @Override
    public void onExit(InputRouter router, PointerListener element, int layer, int previousLayer) {
    }
}
