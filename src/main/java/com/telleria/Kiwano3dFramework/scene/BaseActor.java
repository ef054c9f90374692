/*
 * Base for interactive elements. It holds a rest position, an enabled flag, an active flag and
 * optional state, click and drag listeners. It passes clicks, drags and activation changes on to
 * whichever listener is set, and a null listener turns the matching notify call into a no-op.
 * Subclasses provide the ActorProperties members.
 */
package com.telleria.Kiwano3dFramework.scene;

public abstract class BaseActor implements ActorProperties {
    /**
     * Rest position: subclasses such as ActorWrapper set it, separately from the displayed
     * position.
     */
    protected float x, y;
    protected boolean active = false;
    private StateListener stateListener;
    private ClickListener clickListener;

    public void setMoveListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private DragListener dragListener;
    protected boolean enabled = true;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void notifyClick(float x, float y) {
        if (clickListener != null)
            clickListener.onClick(this, x, y);
    }

    public void notifyDrag(float x, float y) {
        if (dragListener != null)
            dragListener.onDrag(this, x, y);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getRestX() {
        return x;
    }

    public float getRestY() {
        return y;
    }

    /**
     * The flag is set before onPressed runs, and likewise cleared before onReleased, so it already
     * matches the new state during the callback.
     */
    public void activate() {
        active = true;
        if (stateListener != null)
            stateListener.onPressed(this);
    }

    public void deactivate() {
        active = false;
        if (stateListener != null)
            stateListener.onReleased(this);
    }
}
