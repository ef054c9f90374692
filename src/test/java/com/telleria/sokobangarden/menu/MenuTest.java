/*
 * Drives the level-select screen's buttons and checks which levels open. The singletons' state
 * builds up through the one test: first a given-up level, then the all-levels purchase. Each check
 * goes through opens, which puts the screen back on layer 1 before the tap, so an earlier tap that
 * reached layer 3 cannot make the next check pass.
 */
package com.telleria.sokobangarden.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.ScreenDouble;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.stats.InAppItems;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    private LevelSelectScreen screen;

    @Before
    public void setUp() {
        ScreenDouble.install();
        AssetLoader.getInstance().loadMenuAssets();
        screen = new LevelSelectScreen(null, null);
        screen.init(null, 1280, 800);
    }

    /** Taps the level's button: an open level goes to the loading layer 3. */
    private boolean opens(LevelButtonFactory levelButtons, int level) {
        screen.setLayer(1);
        levelButtons.getItem(level).notifyClick(0, 0);
        return screen.getLayer() == 3;
    }

    @Test
    public void aLevelOpensAfterThePreviousIsFinishedAsATutorialOrWhenAllAreBought() {
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        LevelButtonFactory levelButtons = new LevelButtonFactory(null, screen, atlas, 1);
        assertTrue(opens(levelButtons, 0));
        assertFalse(opens(levelButtons, 1));
        // Giving up level (1, 0) opens button 1 of the factory built with 1, but not button 2.
        GameContext.getInstance().getLevelAvailability().markGivenUp(1, 0);
        assertTrue(opens(levelButtons, 1));
        assertFalse(opens(levelButtons, 2));
        // With last argument 0, index 8 opens though nothing there was finished, and index 9 stays
        // closed.
        assertTrue(opens(new LevelButtonFactory(null, screen, atlas, 0), 8));
        assertFalse(opens(new LevelButtonFactory(null, screen, atlas, 0), 9));

        // The purchase runs last, since after it the button 2 that stayed closed above opens.
        InAppItems.unlockAllLevels();
        assertTrue(opens(levelButtons, 2));
        assertEquals(0.9f, levelButtons.getItem(2).getRed(), 0);
    }
}
