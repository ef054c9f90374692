/*
 * Steps KineticScroller one 1/60 s frame at a time, feeding each offset back into computeOffset,
 * and checks that the offset climbs from 0 to the target set by setPosition without passing it and
 * arrives within a fixed number of frames.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KineticScrollerTest {

    @Test
    public void aBoxGlidesOntoItsCellWithoutOvershootInTime() {
        // as BoxRenderer drives it: size 10, rate 5, deceleration 2, frames of 1/60 s
        KineticScroller scroller = new KineticScroller(10f, 5f, 2f);
        scroller.setPosition(10f);
        float at = 0f;
        // Top speed, 10 cells a second, comes after 0.2 s; braking from it at 2 x 10 takes 0.5 s
        // and 2.5 cells. So 10 cells take 1.35 s (81 frames) when braking starts no earlier than
        // it must.
        for (int frame = 0; frame < 81; frame++) {
            at = scroller.computeOffset(at, 1 / 60f);
            // This check runs on every frame, so an overshoot that later settles back would still
            // fail the test.
            assertTrue(at + " at frame " + frame, at <= 10f);
        }
        assertEquals(10f, at, 1e-4f);
    }
}
