package com.telleria.sokobangarden.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.ScreenDouble;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.f.stats.GameSettings;
import com.telleria.sokobangarden.f.stats.InAppItems;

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
    private boolean opens(LevelButtonFactory world, int level) {
        screen.setLayer(1);
        world.getItem(level).notifyMove(0, 0);
        return screen.getLayer() == 3;
    }

    @Test
    public void aLevelOpensAfterThePreviousIsFinishedAsATutorialOrWhenAllAreBought() {
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        LevelButtonFactory world = new LevelButtonFactory(null, screen, atlas, 1);
        assertTrue(opens(world, 0));
        assertFalse(opens(world, 1));
        GameContext.getInstance().getLevelAvailability().markGivenUp(1, 0);
        assertTrue(opens(world, 1));
        assertFalse(opens(world, 2));
        assertTrue(opens(new LevelButtonFactory(null, screen, atlas, 0), 8));
        assertFalse(opens(new LevelButtonFactory(null, screen, atlas, 0), 9));

        InAppItems.unlockAllLevels();
        assertTrue(opens(world, 2));
        assertEquals(0.9f, world.getItem(2).getRed(), 0);
    }

    @Test
    public void soundButtonGoesFromAllToSoundOnlyToSilenceAndBack() {
        GameSettings settings = GameContext.getInstance().getLevelLoader();
        settings.enableAllSound();
        Image icon = new Image();
        SoundToggleAction toggle = new SoundToggleAction(new MainMenu(screen, null), icon);
        String[] icons = {"music-off", "sound-off", "sound-on"};
        boolean[] sound = {true, false, true};
        boolean[] music = {false, false, true};
        for (int i = 0; i < 3; i++) {
            toggle.onClick(null, 0, 0);
            assertEquals(sound[i], settings.isSoundOn());
            assertEquals(music[i], settings.isMusicOn());
            assertSame(AssetLoader.getInstance().findRegion2("data/menu/menu.pack", icons[i]),
                    ((TextureRegionDrawable) icon.getDrawable()).getRegion());
        }
    }

    @Test
    public void backReturnsFromASectionToTheMainPageAndQuitsFromThere() {
        screen.setLayer(5);
        assertTrue(screen.keyUp(Input.Keys.BACK));
        assertEquals(1, screen.getLayer());
        assertFalse(ScreenDouble.exited);
        assertTrue(screen.keyUp(Input.Keys.ESCAPE));
        assertTrue(ScreenDouble.exited);
    }
}
