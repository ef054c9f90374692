/*
 * Checks that StageScreen still maps window touches onto its 1280 x 800 stage after a resize,
 * using ScreenDouble for an 800 x 480 window and a pointer listener that covers the stage's right
 * half.
 */
package com.telleria.Kiwano3dFramework.scene;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telleria.Kiwano3dFramework.graphics.ScreenComponent;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.sokobangarden.ScreenDouble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StageScreenTest {

    @Test
    public void aResizedWindowStillMapsTouchesOntoTheStage() {
        ScreenDouble.install(); // an 800 x 480 window
        StageScreen screen = new StageScreen();
        // The ScreenComponent does nothing; only the stage size passed with it matters here.
        screen.init(new ScreenComponent() {
            public void render(float delta) {}
            public void resize(int width, int height) {}
            public void dispose() {}
        }, 1280, 800);
        List<String> clicks = new ArrayList<>();
        PointerListener rightHalf = new PointerListener(new ActorWrapper(new Actor()), 1);
        rightHalf.setBounds(640, 0, 640, 800);
        rightHalf.setClickListener((a, x, y) -> clicks.add("right half"));
        screen.addPointerListener(rightHalf);
        // The listener was created for layer 1, so it receives touches only once this layer is
        // active.
        screen.setLayer(1);

        screen.resize(400, 480); // the window narrowed to half its width
        // Three quarters of 400 is x = 300, which maps to 960 on the 1280-wide stage and falls
        // inside the 640 to 1280 listener. An x of 300 taken in stage units would miss it.
        screen.touchDown(300, 240, 0, 0); // three quarters across it
        screen.touchUp(300, 240, 0, 0);
        assertEquals(Arrays.asList("right half"), clicks);
    }
}
