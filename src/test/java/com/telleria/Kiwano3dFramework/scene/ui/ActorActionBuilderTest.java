/*
 * Checks the LayerTransition that ActorActionBuilder builds, driven by a real TweenManager on a
 * PointerListener. onEnter shows the element and, once the offset has passed, slides it in from
 * its translated start while fading it in. onExit fades it and hides it at the end, and the
 * instant variant applies both changes at once.
 */
package com.telleria.Kiwano3dFramework.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telleria.Kiwano3dFramework.accessors.JointTweenAccessor;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;

import org.junit.Test;

public class ActorActionBuilderTest {

    @Test
    public void entrySlidesInToRestAndExitHidesAfterFading() {
        // Without this accessor the tweens could not drive a PointerListener's position and alpha.
        Tween.registerAccessor(PointerListener.class, new JointTweenAccessor());
        TweenManager tweens = new TweenManager();
        PointerListener e = new PointerListener(new ActorWrapper(new Actor()), 1);
        e.setBounds(10, 20, 100, 50);
        e.setVisible(false);

        // translate(1, 0) starts the slide one element width to the right: with x = 10 and width
        // 100 that is 110, and after the 0.5 s offset plus 1 s duration the element rests back at
        // 10.
        LayerTransition slide = new ActorActionBuilder().offset(0.5f).duration(1).translate(1, 0).build(tweens);
        slide.onEnter(null, e, 1, 0);
        assertTrue(e.isVisible());
        tweens.update(0.4f); // still waiting for the offset
        assertEquals(110, e.getX(), 0.01f);
        assertEquals(0, e.getAlpha(), 0.01f);
        tweens.update(1.2f);
        assertEquals(10, e.getX(), 0.01f);
        assertEquals(1, e.getAlpha(), 0.01f);

        slide.onExit(null, e, 2, 1);
        tweens.update(0.5f);
        // 0.5 s into the exit the element still shows; it is hidden only after the further 0.6 s.
        assertTrue(e.isVisible());
        tweens.update(0.6f);
        assertFalse(e.isVisible());

        LayerTransition instant = new ActorActionBuilder().instant().build(tweens);
        instant.onEnter(null, e, 1, 0);
        instant.onExit(null, e, 2, 1);
        // The instant transition needs no tween updates: the exit hides the element at once.
        assertFalse(e.isVisible());
    }
}
