/*
 * Tests InputRouter, which delivers touches to the PointerListeners of the current layer and
 * announces layer changes. Each element built by element logs its presses, clicks, releases and
 * layer enters and exits into one shared log. take hands back and clears that log, so each check
 * sees only the events since the previous one. The first test covers hit testing and which
 * elements may receive input; the second covers the order of enter, exit and layer-listener calls.
 */
package com.telleria.Kiwano3dFramework.scene.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.StateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class InputRouterTest {
    final List<String> log = new ArrayList<>();
    final InputRouter router = new InputRouter();

    /** A 10 x 10 element at the origin that logs everything it is told. */
    PointerListener element(final String name, Integer... layers) {
        // The element belongs to every layer listed.
        PointerListener e = new PointerListener(new ActorWrapper(new Actor()), layers);
        e.setBounds(0, 0, 10, 10);
        e.setClickListener((a, x, y) -> log.add(name + " click"));
        e.setListener(new StateListener() {
            public void onPressed(ActorProperties a) { log.add(name + " press"); }
            public void onReleased(ActorProperties a) { log.add(name + " release"); }
        });
        e.addAction(new LayerTransition() {
            public void onEnter(InputRouter r, PointerListener p, int l, int prev) { log.add(name + " enter " + l + " " + prev); }
            public void onExit(InputRouter r, PointerListener p, int l, int prev) { log.add(name + " exit " + l + " " + prev); }
        });
        router.add(e);
        return e;
    }

    List<String> take() {
        List<String> out = new ArrayList<>(log);
        log.clear();
        return out;
    }

    @Test
    public void touchesReachOnlyEnabledVisibleElementsOfTheLayer() {
        PointerListener a = element("a", 1);
        element("b", 2); // on top of a, but on another layer
        router.setLayer(1);
        // Clears the enter event that setLayer logged, so the next check sees only touch events.
        take();

        assertTrue(router.touch(5, 5));
        assertTrue(router.release(5, 5));
        // The release is reported after the click, and both calls return true because an element
        // handled them.
        assertEquals(Arrays.asList("a press", "a click", "a release"), take());

        router.touch(5, 5);
        router.release(50, 50); // released off the element: no click
        assertEquals(Arrays.asList("a press", "a release"), take());

        // Nothing lies under (50, 50), so the router reports the touch as unhandled.
        assertFalse(router.touch(50, 50));
        a.setEnabled(false);
        assertFalse(router.touch(5, 5));
        a.setEnabled(true);
        a.setVisible(false);
        assertFalse(router.touch(5, 5));
        // A hidden element gets neither the press nor the release, so none of these calls logs
        // anything.
        assertFalse(router.release(5, 5));
        assertEquals(Arrays.asList(), take());
    }

    @Test
    public void layerChangeEntersAndExitsElementsThenTellsLayerListeners() {
        element("a", 1, 2);
        element("b", 2);
        router.add((layer, previous, r) -> log.add("key " + layer + " " + previous));

        router.setLayer(1);
        // The layer starts at 0, which appears as the previous layer. Elements are told first,
        // then the layer listeners.
        assertEquals(Arrays.asList("a enter 1 0", "key 1 0"), take());
        router.setLayer(2);
        // a belongs to both 1 and 2, so it gets no event; only b enters.
        assertEquals(Arrays.asList("b enter 2 1", "key 2 1"), take());
        router.setLayer(3);
        // Leaving layer 2 exits both elements in the order they were added, before the listener is
        // told.
        assertEquals(Arrays.asList("a exit 3 2", "b exit 3 2", "key 3 2"), take());
        assertEquals(3, router.getLayer());
    }
}
