package com.telleria.sokobangarden.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.ScreenDouble;
import com.telleria.sokobangarden.ScreenId;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.f.stats.GameSettings;

import org.junit.Before;
import org.junit.Test;

public class GamePlayScreenTest {
    private ScreenId asked;
    private GamePlayScreen screen;

    @Before
    public void setUp() {
        ScreenDouble.install();
        screen = new GamePlayScreen(new SokobanGame() {
            @Override
            public void setScreen(ScreenId id) {
                asked = id;
            }
        }, 0, 0);
        screen.init(null, 1280, 800);
    }

    @Test
    public void backPausesThenAsksToQuitThenQuitsAndLeavesSolutionLayersForPlay() {
        // layer before, layer after: play, pause, the solution layers, and layers Back leaves alone
        int[][] steps = {{10, 12}, {12, 13}, {18, 10}, {19, 10}, {20, 10}, {21, 10}, {11, 11}, {14, 14}, {17, 17}};
        for (int[] step : steps) {
            screen.setLayer(step[0]);
            assertTrue(screen.keyUp(Keys.BACK));
            assertEquals(step[1], screen.getLayer());
        }
        assertNull(asked);
        screen.setLayer(13);
        screen.keyUp(Keys.BACK);
        assertEquals(ScreenId.MainMenu, asked);
    }

    @Test
    public void soundButtonGoesFromAllToSoundOnlyToSilenceAndBack() {
        new Texture(Gdx.files.internal("data/splash/midalor.png")); // the splash's, before the game's
        AssetLoader.getInstance().loadInGameAssets(false);
        GameSettings settings = GameContext.getInstance().getLevelLoader();
        settings.enableAllSound();
        Image icon = new Image();
        UndoToggleListener toggle = new UndoToggleListener(screen.world, icon);
        String[] icons = {"music-off", "sound-off", "sound-on"};
        boolean[] sound = {true, false, true};
        boolean[] music = {false, false, true};
        for (int i = 0; i < 3; i++) {
            toggle.onClick(null, 0, 0);
            assertEquals(sound[i], settings.isSoundOn());
            assertEquals(music[i], settings.isMusicOn());
            assertSame(AssetLoader.getInstance().findRegion2("data/ingame/InGameUI.pack", icons[i]),
                    ((TextureRegionDrawable) icon.getDrawable()).getRegion());
        }
    }

    @Test
    public void noInTheQuitDialogGoesBackToThePauseMenu() {
        screen.setLayer(13);
        new GameUpdateListener(screen.world).onClick(null, 0, 0);
        assertEquals(12, screen.getLayer());
    }
}
