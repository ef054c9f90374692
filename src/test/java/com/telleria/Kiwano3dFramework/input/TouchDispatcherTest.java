/*
 * Drives TouchDispatcher, MotionDetector and PinchDetector with raw touch events and records the
 * gestures they report through proxied GestureCallback objects. setUp swaps Gdx.app, Gdx.graphics
 * and Gdx.files for proxies, so that runnables the tap timer posts are queued in posted and run on
 * the test thread by runTimer, and tearDown puts the originals back. Each test compares the log of
 * gesture calls, in order and with their arguments, against what its touch sequence should
 * produce.
 */
package com.telleria.Kiwano3dFramework.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TouchDispatcherTest {
    /**
     * Names of gesture calls with their arguments, in the order the callback received them.
     */
    final List<String> log = new ArrayList<>();
    /** Runnables the Timer posts to the application, run here on the test thread. */
    final LinkedBlockingQueue<Runnable> posted = new LinkedBlockingQueue<>();
    Application app;
    Graphics graphics;
    Files files;
    TouchDispatcher touch;

    /** A stand-in for a libGDX interface: posts runnables, 1/50 s frames, defaults elsewhere. */
    @SuppressWarnings("unchecked")
    <T> T stub(Class<T> type) {
        // postRunnable queues its runnable and getDeltaTime reports 0.02 s. Booleans and floats
        // get false and 0f, other primitive results a boxed 0, and objects and void null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
            if (m.getName().equals("postRunnable")) posted.add((Runnable) args[0]);
            if (m.getName().equals("getDeltaTime")) return 0.02f;
            Class<?> r = m.getReturnType();
            Object zero = r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : (Object) 0;
            return r.isPrimitive() && r != void.class ? zero : null;
        });
    }

    @Before
    public void setUp() {
        // The real globals are saved first, because the stubs below replace them for the whole
        // test class.
        app = Gdx.app;
        graphics = Gdx.graphics;
        files = Gdx.files;
        Gdx.app = stub(Application.class);
        Gdx.graphics = stub(Graphics.class);
        Gdx.files = stub(Files.class);
        // pan box 100 x 100, pan speed 100 px/s, tap and multi-tap area 20, tap timeout 0.1 s
        touch = new TouchDispatcher(100, 100, 100, 20, 4, 0.1f, false, stub(GestureCallback.class, log));
    }

    @After
    public void tearDown() {
        Gdx.app = app;
        Gdx.graphics = graphics;
        Gdx.files = files; // the timer thread ends once the files change
    }

    /** A callback that logs the named gestures with their arguments. */
    GestureCallback stub(Class<GestureCallback> type, List<String> out) {
        // Calls whose names start with onTouch or onMo are dropped, so only gesture-level events
        // reach the log.
        return (GestureCallback) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
            if (!m.getName().startsWith("onTouch") && !m.getName().startsWith("onMo"))
                out.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    void runTimer() throws InterruptedException {
        // Waits up to 2 s for the timer to post its runnable and fails if none arrives. The
        // runnable then runs here, as it would on the application thread.
        Runnable task = posted.poll(2, TimeUnit.SECONDS);
        assertNotNull(task);
        task.run();
    }

    @Test
    public void tapFiresOnlyForAPressStillHeldAfterTheTimeout() throws InterruptedException {
        touch.touchDown(50, 50, 0, 0);
        touch.touchUp(50, 50, 0, 0);
        // The press ended before the timeout, so the timer's run adds no tap. The only entry, the
        // multi-tap that the release reported, is removed before the log is checked.
        runTimer();
        log.remove("onMultiTap[50, 50, 1]");
        assertEquals(Arrays.asList(), log);

        touch.touchDown(300, 300, 0, 0);
        // This press is still down when the timer runs, so the tap fires with its position and
        // pointer 0.
        runTimer();
        assertEquals(Arrays.asList("onTap[300, 300, 0]"), log);
    }

    @Test
    public void quickTapsOnOneSpotCountUpAndATapElsewhereStartsAgain() {
        // 12 and 10 are within 20 of the first tap at 10, so the count goes 1, 2, 3. 200 is 190
        // away, so the count starts again at 1.
        for (int x : new int[] { 10, 12, 10, 200 }) {
            touch.touchDown(x, 10, 0, 0);
            touch.touchUp(x, 10, 0, 0);
        }
        assertEquals(Arrays.asList("onMultiTap[10, 10, 1]", "onMultiTap[12, 10, 2]", "onMultiTap[10, 10, 3]",
                "onMultiTap[200, 10, 1]"), log);
    }

    @Test
    public void fastDragOutOfTheBoxPansOnceAndItsReleaseEndsThePan() {
        touch.touchDown(0, 0, 0, 0);
        for (int x = 20; x <= 100; x += 20)
            touch.touchDragged(x, 0, 0);
        touch.touchUp(100, 0, 0, 0);
        // Five drag steps produce a single onPan, and the release that follows adds onPanEnd.
        assertEquals(Arrays.asList("onPan[1000.0, 0.0]", "onPanEnd"), log);
    }

    @Test
    public void twoPointersPinchFromTheirStartDistance() {
        touch.touchDown(0, 0, 0, 0);
        touch.touchDown(100, 0, 1, 0);
        touch.touchDragged(200, 0, 1);
        touch.touchDragged(300, 0, 1);
        touch.touchUp(300, 0, 1, 0);
        log.removeIf(s -> s.startsWith("onPan")); // the moving finger pans as well
        // The fingers start 100 apart. The first drag makes 200 and starts the pinch (true), the
        // next makes 300 (false), and lifting a finger ends it.
        assertEquals(Arrays.asList("onPinch[true, 100.0, 200.0]", "onPinch[false, 100.0, 300.0]", "onPinchEnd"), log);
    }

    @Test
    public void movesStepFromThePressAlongEitherAxisAndTwoFingersMoveTheirMidpoint() {
        List<String> moves = new ArrayList<>();
        GestureCallback record = (GestureCallback) Proxy.newProxyInstance(GestureCallback.class.getClassLoader(),
                new Class<?>[] { GestureCallback.class }, (p, m, args) -> {
                    if (m.getName().startsWith("onMo")) moves.add(m.getName() + Arrays.toString(args));
                    return null;
                });
        // dead zone 20
        MotionDetector motion = new MotionDetector(1, 20, record);
        motion.touchDown(0, 0, 0, 0);
        motion.touchDragged(50, 0, 0);
        motion.touchUp(50, 0, 0, 0);
        motion.touchDown(200, 200, 0, 0);
        motion.touchDragged(260, 200, 0);
        // Each move gives the pointer position followed by its offset from the press: 50 from (0,
        // 0), then 60 from the second press at (200, 200).
        assertEquals(Arrays.asList("onMotion[50, 0, 50, 0, 0]", "onMotion[260, 200, 60, 0, 0]"), moves);

        moves.clear();
        PinchDetector pinch = new PinchDetector(record);
        pinch.touchDown(100, 100, 0, 0);
        pinch.touchDown(200, 100, 1, 0);
        pinch.touchDragged(160, 100, 0); // the first finger alone
        pinch.touchDragged(260, 100, 1);
        // The midpoint starts at 150. Moving the first finger to 160 makes it 180, 30 further on,
        // and moving the second to 260 makes it 210, 30 more.
        assertEquals(Arrays.asList("onMove[180, 100, 30, 0]", "onMove[210, 100, 30, 0]"), moves);
    }
}
