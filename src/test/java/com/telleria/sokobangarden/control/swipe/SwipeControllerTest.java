/*
 * Checks that, with the camera stored in its zero-degree view, the swipe controller ignores weak
 * flings and accepts strong ones. The setting is stored first and the context is then disposed, so
 * the next context's camera reads the setting before GameScreen and SwipeController are built.
 */
package com.telleria.sokobangarden.control.swipe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.GdxDouble;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.level.GameScreen;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SwipeControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void inTheZeroDegreeViewAWeakFlingGoesNowhere() throws IOException {
        GdxDouble.install(folder.getRoot());
        GdxDouble.writeMap(folder.getRoot(), LevelCatalog.getInstance().getLevelPath(0, 0), "G..", "...");
        GameContext.getInstance().getSettings().enable0DegCam();
        GameContext.getInstance().dispose(); // the next context's camera starts in the stored view
        SwipeController swipes = new SwipeController(new GameScreen(0, 0), null, null);
        // Confirms the setting reached the rebuilt context before any swipe is judged.
        assertTrue(GameContext.getInstance().getCameraController().isDegree0());

        // velocities in pixels a second; a fling needs more than 50 along its axis
        assertFalse(swipes.isSwipeSouth(30, 5));
        assertFalse(swipes.isSwipeWest(10, 30));
        // -300 along each axis passes the limit.
        assertTrue(swipes.isSwipeSouth(-300, 5));
        assertTrue(swipes.isSwipeWest(10, -300));
    }
}
