/*
 * Checks the Back key on each layer of a level screen. setUp builds the screen over ScreenDouble
 * with a game whose setScreen only records the requested id, so leaving the level can be observed
 * without changing screens.
 */
package com.telleria.sokobangarden.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.telleria.sokobangarden.ScreenDouble;
import com.telleria.sokobangarden.ScreenId;
import com.telleria.sokobangarden.SokobanGame;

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
        // Initialised at a 1280 x 800 size before any key is sent.
        screen.init(null, 1280, 800);
    }

    @Test
    public void backPausesThenAsksToQuitThenQuitsAndLeavesSolutionLayersForPlay() {
        // layer before, layer after: play, pause, the solution layers, and layers Back leaves alone
        int[][] steps = {{10, 12}, {12, 13}, {18, 10}, {19, 10}, {20, 10}, {21, 10}, {11, 11}, {14, 14}, {17, 17}};
        // Each step sets the layer directly and presses Back once. keyUp returns true on every
        // listed layer, so Back is always consumed, even where the layer stays the same.
        for (int[] step : steps) {
            screen.setLayer(step[0]);
            assertTrue(screen.keyUp(Keys.BACK));
            assertEquals(step[1], screen.getLayer());
        }
        assertNull(asked);
        // Layer 13 is where Back from pause leads; one more Back there asks the game for the main
        // menu.
        screen.setLayer(13);
        screen.keyUp(Keys.BACK);
        assertEquals(ScreenId.MainMenu, asked);
    }
}
