/*
 * Paged grid of items inside one Group, acting as an input element and a layer listener. The
 * constructor asks the ItemProvider for every item and lays each out by its index: its page picks
 * a page-width offset, its slot within the page picks a row and column. During a press, activate
 * resets the drag, notifyDrag tracks the sideways offset, and notifyClick either turns the page or
 * clicks one item; deactivate resets again. update, called each frame, moves the group toward the
 * current page or holds it under the finger, and layer changes tween the list in or out, with the
 * end of the outward tween hiding it.
 */
package com.telleria.Kiwano3dFramework.scene.menu.scroll;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.LayerListener;
import com.telleria.Kiwano3dFramework.scene.widgets.list.ItemProvider;

/**
 * Pages of rows x columns items side by side, one page wide each, in one Group. It fades in when
 * the router enters its layer and out when it leaves. A press dragged far enough sideways turns
 * the page; a click on an item notifies that item. update slides the group to the page.
 */
public class ScrollList extends ActorWrapper implements LayerListener, TweenCallback {
    private final TweenManager tweens;
    private final Group group;
    private final int layer;
    private final Array<ActorWrapper> items = new Array<ActorWrapper>();
    private final int perPage;
    private final int pages;
    private final float pageWidth;
    private final Rectangle bounds;
    private final boolean clamp;
    private int page;
    private boolean dragging;
    private float dragStart, dragOffset;

    /**
     * @param centerX the middle of the first page's columns
     * @param y       the bottom of the lowest row
     * @param bounds  the area that takes touches; its width is the page width
     * @param clamp   setPage stays within the pages; otherwise it wraps around
     */
    public ScrollList(TweenManager tweens, int layer, float centerX, int itemCount, ItemProvider provider,
            int rows, int columns, float y, Rectangle bounds, boolean clamp) {
        super(new Group());
        group = (Group) getActor();
        this.tweens = tweens;
        this.layer = layer;
        this.bounds = bounds;
        this.clamp = clamp;
        perPage = rows * columns;
        // Page count rounds up and is at least 1: 10 items at 6 per page give (10 + 5) / 6 = 2
        // pages, and 0 items give 1 page, so setPage's modulo and clamp always have a page.
        pages = Math.max(1, (itemCount + perPage - 1) / perPage);
        pageWidth = bounds.width;
        for (int i = 0; i < itemCount; i++)
            items.add(provider.getItem(i));
        // With no items there is nothing to measure cells from, so layout is skipped.
        if (itemCount == 0)
            return;
        // Cells are the first item's size plus a tenth.
        float cellWidth = items.first().getWidth() * 1.1f;
        float cellHeight = items.first().getHeight() * 1.1f;
        for (int i = 0; i < itemCount; i++) {
            ActorWrapper item = items.get(i);
            // With rows 2 and columns 3, index 7 is on page 1, slot 1: its column term is 1 % 3 -
            // 1 = 0, so it is centred at centerX + pageWidth, and its row term is 2 - 1 - 0 = 1,
            // one cell up from y, because slots fill from the top row down.
            int slot = i % perPage;
            float cx = centerX + (i / perPage) * pageWidth + (slot % columns - (columns - 1) / 2f) * cellWidth;
            float cy = y + (rows - 1 - slot / columns) * cellHeight;
            // Each item is centred on cx using its own width, so items narrower than the first
            // still sit in the middle of their cell.
            item.setBounds(cx - item.getWidth() / 2, cy, item.getWidth(), item.getHeight());
            group.addActor(item.getActor());
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        // With 3 pages, clamping turns -1 into 0 and 5 into 2; wrapping turns -1 into (-1 % 3 + 3)
        // % 3 = 2, the extra + pages keeping Java's negative remainder in range.
        if (clamp)
            this.page = Math.max(0, Math.min(pages - 1, page));
        else
            this.page = (page % pages + pages) % pages;
    }

    /**
     * Turns to the page holding the item at once.
     */
    public void setSelectedIndex(int index) {
        setPage(index / perPage);
        // Uses the clamped or wrapped page, not index / perPage, so the group position always
        // matches getPage.
        group.setX(-this.page * pageWidth);
    }

    /**
     * Slides toward the page, or follows a drag.
     */
    public void update(float delta) {
        // The page's resting offset plus the current drag offset; outside a press the drag offset
        // is 0.
        float target = -page * pageWidth + dragOffset;
        float x = group.getX();
        // Each frame covers a share of the remaining gap, capped at all of it: at delta 1/60 that
        // is about 0.13 of the distance, and a frame longer than 1/8 second snaps straight to the
        // page; while dragging the group follows the finger exactly.
        group.setX(dragging ? target : x + (target - x) * Math.min(1, delta * 8));
    }

    public boolean containsPoint(float x, float y) {
        return bounds.contains(x, y);
    }

    public void activate() {
        super.activate();
        // A press starts with no drag, so a press that never reaches notifyDrag leaves dragOffset
        // at 0 and clicks instead of turning.
        dragging = false;
        dragOffset = 0;
    }

    public void notifyDrag(float x, float y) {
        super.notifyDrag(x, y);
        // The first drag report of a press is its press point and becomes the start; later reports
        // only update the offset from it.
        if (!dragging) {
            dragging = true;
            dragStart = x;
        }
        dragOffset = x - dragStart;
    }

    /**
     * A drag of more than an eighth of a page turns it; a shorter one clicks the item under the
     * point, when it is enabled.
     */
    public void notifyClick(float x, float y) {
        super.notifyClick(x, y);
        // With a page width of 800 a drag beyond 100 pixels turns the page; dragging left gives a
        // negative offset and moves to the next page, dragging right to the previous one. This
        // needs InputRouter.release to click before it deactivates, since deactivate zeroes
        // dragOffset.
        if (Math.abs(dragOffset) > pageWidth / 8) {
            setPage(page + (dragOffset < 0 ? 1 : -1));
            return;
        }
        for (int i = 0; i < items.size; i++) {
            ActorWrapper item = items.get(i);
            // Items are laid out in group coordinates, so the stage point is shifted by the
            // group's current offset before testing; the item is then notified with the stage
            // point, and only the first enabled item hit is clicked.
            if (item.isEnabled() && item.containsPoint(x - group.getX(), y - group.getY())) {
                item.notifyClick(x, y);
                return;
            }
        }
    }

    public void deactivate() {
        super.deactivate();
        dragging = false;
        dragOffset = 0;
    }

    @Override
    public void onLayerChanged(int layer, int previousLayer, InputRouter router) {
        // Only a real entry or exit counts; a layer change that keeps this list's layer on both
        // sides, or away from it on both, does nothing.
        if (layer == this.layer && previousLayer != this.layer) {
            // Killing the running tweens first means an unfinished outward tween cannot complete
            // and fire onEvent, which would hide the list after it has just been shown again.
            tweens.killTarget(this);
            setVisible(true);
            Tween.to(this, 16, 0.5f).target(1).start(tweens);
        } else if (previousLayer == this.layer && layer != this.layer) {
            tweens.killTarget(this);
            // Only this outward tween has a callback, so onEvent, and the hiding it does, follows
            // it alone and never the inward one.
            Tween.to(this, 16, 0.5f).target(0).setCallback(this).start(tweens);
        }
    }

    /**
     * The fade-out ended.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        setVisible(false);
    }
}
