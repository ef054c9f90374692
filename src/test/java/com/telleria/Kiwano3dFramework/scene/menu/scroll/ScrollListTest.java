/*
 * Checks ScrollList, a paged list of items that receives touches through an InputRouter. A tap on
 * an item fires that item's move listener, a drag turns the page instead of clicking, and setPage
 * clamps to the pages that exist.
 */
package com.telleria.Kiwano3dFramework.scene.menu.scroll;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScrollListTest {

    @Test
    public void clickHitsTheItemAndADragTurnsThePage() {
        final List<Integer> clicked = new ArrayList<>();
        // 5 items of 100 x 100, one row of two per 1280 wide page: item 0 spans x 535..635.
        ScrollList list = new ScrollList(new TweenManager(), 5, 640, 5, i -> {
            ActorWrapper item = new ActorWrapper(new Actor());
            item.setBounds(0, 0, 100, 100);
            item.setMoveListener((a, x, y) -> clicked.add(i));
            return item;
        }, 1, 2, 100, new Rectangle(0, 0, 1280, 800), true);
        InputRouter router = new InputRouter();
        router.add(new PointerListener(list, 5));
        router.setLayer(5);

        // 560 lies inside item 0's span of 535 to 635.
        router.touch(560, 150);
        router.release(560, 150);
        router.touch(700, 150);
        router.release(700, 150); // second item of the page
        assertEquals(Arrays.asList(0, 1), clicked);

        // A second touch 300 to the left while still pressed counts as a drag. The page advances
        // to 1 and neither item's listener fires.
        router.touch(900, 150);
        router.touch(600, 150);
        router.release(600, 150);
        assertEquals(1, list.getPage());
        assertEquals(2, clicked.size());
        // One second lets the page move finish: the list actor sits one page width, 1280, to the
        // left.
        list.update(1);
        assertEquals(-1280, list.getActor().getX(), 0.01f);

        // Five items at two per page make three pages, 0 to 2, so 7 clamps to 2 and -1 to 0.
        list.setPage(7);
        assertEquals(2, list.getPage());
        list.setPage(-1);
        assertEquals(0, list.getPage());
    }
}
