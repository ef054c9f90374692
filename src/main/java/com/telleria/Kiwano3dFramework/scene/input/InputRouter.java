/*
 * Routes one press at a time to PointerListener elements and switches the current layer. touch
 * picks the first matching element under the point, moves the press to it with activate and
 * deactivate, and forwards drags; release turns the press into a click only when it ends over the
 * same element. setLayer compares each element's membership in the old and new layer to run enter
 * or exit, then notifies every LayerListener in the order added.
 */
package com.telleria.Kiwano3dFramework.scene.input;

import com.badlogic.gdx.utils.Array;

/**
 * Holds layered elements and one current layer. Touches go only to enabled, visible elements of
 * the current layer; a layer change runs the transitions of the elements that enter or leave it
 * and then tells every LayerListener.
 */
public class InputRouter {
    private final Array<PointerListener> elements = new Array<PointerListener>();
    private final Array<LayerListener> layerListeners = new Array<LayerListener>();
    /**
     * Starts at 0 until setLayer is called.
     */
    private int layer;
    /**
     * The element holding the current press, or null; touch sets it, release and dispose clear it.
     */
    private PointerListener pressed;

    public void add(PointerListener element) {
        elements.add(element);
    }

    public void add(LayerListener listener) {
        layerListeners.add(listener);
    }

    public int getLayer() {
        return layer;
    }

    /**
     * Elements on the new layer but not the previous one enter, those on the previous layer but
     * not the new one exit; elements on both stay as they are.
     */
    public void setLayer(int layer) {
        // The previous layer is kept so each element can be checked against both layers and the
        // listeners can be told where the change came from.
        int previous = this.layer;
        this.layer = layer;
        for (int i = 0; i < elements.size; i++) {
            PointerListener element = elements.get(i);
            boolean now = element.isOnLayer(layer);
            boolean before = element.isOnLayer(previous);
            // An element on both layers or on neither gets no transition; setting the same layer
            // again runs none but still tells every LayerListener.
            if (now && !before)
                element.enter(this, layer, previous);
            else if (before && !now)
                element.exit(this, layer, previous);
        }
        for (int i = 0; i < layerListeners.size; i++)
            layerListeners.get(i).onLayerChanged(layer, previous, this);
    }

    /**
     * The element added first takes the touch: a window added before its buttons is disabled, and a
     * list takes the touches in its bounds before the decor drawn over it.
     */
    private PointerListener hit(float x, float y) {
        // Elements are tried in insertion order, so an element added earlier shadows later ones at
        // the same point; hidden, disabled or off-layer elements are skipped, and null means
        // nothing matched.
        for (int i = 0; i < elements.size; i++) {
            PointerListener element = elements.get(i);
            if (element.isOnLayer(layer) && element.isEnabled() && element.isVisible()
                    && element.containsPoint(x, y))
                return element;
        }
        return null;
    }

    /**
     * A press or drag at a point. Moving onto another element releases the one held before, without
     * a click.
     *
     * @return whether an element is under the point
     */
    public boolean touch(float x, float y) {
        PointerListener element = hit(x, y);
        // Press on A then drag onto B: A is deactivated without a click, B is activated, and B
        // gets the drag; dragging onto empty space deactivates A and leaves no element pressed.
        if (element != pressed) {
            if (pressed != null)
                pressed.deactivate();
            pressed = element;
            if (element != null)
                element.activate();
        }
        if (element != null)
            element.notifyDrag(x, y);
        return element != null;
    }

    /**
     * Ends the press; it is a click when the point is still on the pressed element.
     *
     * @return whether an element was pressed
     */
    public boolean release(float x, float y) {
        // The press is cleared before the callbacks run, so a click handler that calls touch or
        // release starts from an empty state; a release away from the pressed element still
        // deactivates it, with no click.
        PointerListener element = pressed;
        pressed = null;
        if (element == null)
            return false;
        if (hit(x, y) == element)
            element.notifyClick(x, y);
        element.deactivate();
        return true;
    }

    public void dispose() {
        elements.clear();
        layerListeners.clear();
        pressed = null;
    }
}
