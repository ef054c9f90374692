/*
 * Layered adapter between an InputRouter and a drawn target: almost every ActorProperties getter
 * and setter is passed straight to the target, so tweens and the router read the target's
 * position, size, colour, visibility and hit area. The rest position lives in this object's own x
 * and y, set only by setBounds and the two-argument setPosition, while getX, getY and setX work on
 * the target's current place. Transitions added by addAction and its aliases run in order on enter
 * and exit, and press, drag, click and release calls reach both the base actor and a target that
 * is itself a BaseActor.
 */
package com.telleria.Kiwano3dFramework.scene.input;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.BaseActor;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.StateListener;

/**
 * A layered element of an InputRouter. It wraps a target and hands every ActorProperties call to
 * it, so it can stand in for the target as a tween target. It takes input only while the router's
 * layer is one of its layers, and its transitions run when it enters or leaves them. x and y are
 * its rest position, set by setBounds.
 */
public class PointerListener extends BaseActor {
    private final ActorProperties target;
    /**
     * The layers this element belongs to; isOnLayer searches it on every hit test and layer
     * change.
     */
    private final Array<Integer> layers;
    private final Array<LayerTransition> actions = new Array<LayerTransition>();
    private boolean placed;

    public PointerListener(ActorProperties target, Integer... layers) {
        this(target, new Array<Integer>(layers));
    }

    public PointerListener(ActorProperties target, Array<Integer> layers) {
        this.target = target;
        this.layers = layers;
    }

    public ActorProperties getTarget() {
        return target;
    }

    boolean isOnLayer(int layer) {
        // The false flag makes contains compare with equals, so boxed layer numbers match by value
        // even when they are different Integer objects.
        return layers.contains(layer, false);
    }

    /**
     * Adds a transition; several may be added and all run, in the order added.
     */
    public void addAction(LayerTransition action) {
        actions.add(action);
    }

    /**
     * This and the three aliases below all append; none replaces an earlier transition, so calling
     * two of them adds two transitions that both run.
     */
    public void setTween(LayerTransition action) {
        addAction(action);
    }

    public void animate(LayerTransition action) {
        addAction(action);
    }

    public void setListener(LayerTransition action) {
        addAction(action);
    }

    public void setClickListener(LayerTransition action) {
        addAction(action);
    }

    /**
     * ClickListener is not a LayerTransition, so this call resolves to an inherited overload and
     * adds no transition.
     */
    public void setListener(ClickListener listener) {
        setClickListener(listener);
    }

    public void setListener(StateListener listener) {
        setStateListener(listener);
    }

    void enter(InputRouter router, int layer, int previousLayer) {
        for (int i = 0; i < actions.size; i++)
            actions.get(i).onEnter(router, this, layer, previousLayer);
    }

    void exit(InputRouter router, int layer, int previousLayer) {
        for (int i = 0; i < actions.size; i++)
            actions.get(i).onExit(router, this, layer, previousLayer);
    }

    /**
     * Presses, drags and clicks reach the target too when it takes input itself, as a ScrollList
     * does.
     */
    public void activate() {
        super.activate();
        // The base actor's own listeners run first, then the target's, for each of these four
        // calls.
        if (target instanceof BaseActor)
            ((BaseActor) target).activate();
    }

    public void deactivate() {
        super.deactivate();
        if (target instanceof BaseActor)
            ((BaseActor) target).deactivate();
    }

    public void notifyClick(float x, float y) {
        super.notifyClick(x, y);
        if (target instanceof BaseActor)
            ((BaseActor) target).notifyClick(x, y);
    }

    public void notifyDrag(float x, float y) {
        super.notifyDrag(x, y);
        if (target instanceof BaseActor)
            ((BaseActor) target).notifyDrag(x, y);
    }

    /**
     * Stores the rest position and places the target.
     */
    public void setBounds(float x, float y, float width, float height) {
        // The rest position is written before the target is moved, so getRestPosition, getRight
        // and getBottom reflect the new bounds at once.
        this.x = x;
        this.y = y;
        target.setBounds(x, y, width, height);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        target.setPosition(x, y);
    }

    /**
     * Moves the drawn x only; the rest position stays.
     */
    public void setPosition(float x) {
        // Used where only the drawn place should change, so a later slide can still return to the
        // stored rest x.
        target.setX(x);
    }

    /**
     * Returns the stored rest x, unlike getX, which returns the target's current x and can differ
     * while a tween runs.
     */
    public float getRestPosition() {
        return x;
    }

    public float getSize() {
        return target.getWidth();
    }

    public boolean isPlaced() {
        return placed;
    }

    public void setPlaced(boolean placed) {
        this.placed = placed;
    }

    /**
     * Rest x plus the target's current width; with rest x 40 and width 100 this gives 140,
     * wherever the target is drawn.
     */
    public float getRight() {
        return x + target.getWidth();
    }

    public float getBottom() {
        return y;
    }

    /**
     * Sets both axes to one value; getScale reads back only the x scale.
     */
    public void setScale(float scale) {
        target.setScaleX(scale);
        target.setScaleY(scale);
    }

    public float getScale() {
        return target.getScaleX();
    }

    public float getX() {
        return target.getX();
    }

    public void setX(float x) {
        target.setX(x);
    }

    /**
     * Visibility lives on the target alone, so InputRouter.hit sees the same visibility that is
     * drawn.
     */
    public void setVisible(boolean visible) {
        target.setVisible(visible);
    }

    /**
     * The hit area is the target's, in the coordinates touch and release are given.
     */
    public boolean containsPoint(float x, float y) {
        return target.containsPoint(x, y);
    }

    public float getY() {
        return target.getY();
    }

    public void setY(float y) {
        target.setY(y);
    }

    public float getWidth() {
        return target.getWidth();
    }

    public void setScaleX(float scale) {
        target.setScaleX(scale);
    }

    public float getHeight() {
        return target.getHeight();
    }

    public void setScaleY(float scale) {
        target.setScaleY(scale);
    }

    public float getScaleX() {
        return target.getScaleX();
    }

    public void setPivotX(float pivotX) {
        target.setPivotX(pivotX);
    }

    public float getScaleY() {
        return target.getScaleY();
    }

    public void setRed(float red) {
        target.setRed(red);
    }

    public float getDepth() {
        return target.getDepth();
    }

    public void setGreen(float green) {
        target.setGreen(green);
    }

    public float getRed() {
        return target.getRed();
    }

    public void setBlue(float blue) {
        target.setBlue(blue);
    }

    public float getGreen() {
        return target.getGreen();
    }

    public void setAlpha(float alpha) {
        target.setAlpha(alpha);
    }

    public float getBlue() {
        return target.getBlue();
    }

    public void setRotation(float rotation) {
        target.setRotation(rotation);
    }

    public float getAlpha() {
        return target.getAlpha();
    }

    public float getRotation() {
        return target.getRotation();
    }

    public boolean isVisible() {
        return target.isVisible();
    }
}
