/*
 * Boots the app through RunningGame, checks that the first screen is the splash, and checks that
 * within ten seconds of frames it moves on to LevelSelectScreen.
 */
package com.telleria.sokobangarden;

import static org.junit.Assert.assertTrue;

import com.telleria.sokobangarden.splash.SplashScreen;
import com.telleria.sokobangarden.menu.LevelSelectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theSplashGivesWayToTheMainMenu() {
        RunningGame app = RunningGame.start();
        assertTrue(app.screen() instanceof SplashScreen);
        assertTrue(app.waitFor(LevelSelectScreen.class, 10));
    }
}
