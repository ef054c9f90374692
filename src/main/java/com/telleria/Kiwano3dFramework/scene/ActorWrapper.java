/*
 * Adapts a libGDX scene2d Actor to ActorProperties by forwarding position, size, scale, rotation,
 * visibility and colour to it. BaseActor's rest position x, y is kept alongside. Every forwarding
 * method reads actor, so an instance made with the no-argument constructor needs setActor before
 * any other call.
 */
package com.telleria.Kiwano3dFramework.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;

public class ActorWrapper extends BaseActor {
    Actor actor;

    public ActorWrapper() {
    }

    public ActorWrapper(Actor actor) {
        this.actor = actor;
    }

    public float getX() {
        return actor.getX();
    }

    public void setX(float x) {
        actor.setX(x);
    }

    public void setBounds(float x, float y, float width, float height) {
        // Updates both the rest position and the actor's own position, whereas setPosition below
        // touches only the rest position.
        this.x = x;
        this.y = y;
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    protected void setActor(Actor actor) {
        this.actor = actor;
    }


    public void setVisible(boolean visible) {
        actor.setVisible(visible);
    }

    public boolean containsPoint(float x, float y) {
        // The hit area uses only the actor's position and its unscaled width and height, so scale
        // and rotation do not change it.
        return CollisionUtil.pointInRect(x, y, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }

    public float getY() {
        return actor.getY();
    }

    public void setY(float y) {
        actor.setY(y);
    }

    /**
     * Only the values returned by getRestX and getRestY change; the wrapped actor does not move.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return actor.getWidth();
    }

    public void setScaleX(float scale) {
        actor.setScaleX(scale);
    }

    public float getHeight() {
        return actor.getHeight();
    }

    public void setScaleY(float scale) {
        actor.setScaleY(scale);
    }

    public float getScaleX() {
        return actor.getScaleX();
    }

    public void setPivotX(float pivotX) {

    }

    public float getScaleY() {
        return actor.getScaleY();
    }

    public void setRed(float red) {
        // getColor returns the actor's own Color, so each colour setter edits one channel of it in
        // place.
        actor.getColor().r = red;
    }

    public float getDepth() {
        // Depth is not tracked for wrapped actors; every call returns -1.
        return -1;
    }

    public void setGreen(float green) {
        actor.getColor().g = green;
    }

    public float getRed() {
        return actor.getColor().r;
    }

    public void setBlue(float blue) {
        actor.getColor().b = blue;
    }

    public float getGreen() {
        return actor.getColor().g;
    }

    public void setAlpha(float alpha) {
        actor.getColor().a = alpha;
    }

    public float getBlue() {
        return actor.getColor().b;
    }

    public void setRotation(float rotation) {
        actor.setRotation(rotation);
    }

    public float getAlpha() {
        return actor.getColor().a;
    }

    public void setWidth(float width) {
        actor.setWidth(width);
    }

    public float getRotation() {
        return actor.getRotation();
    }

    public void setHeight(float height) {
        actor.setHeight(height);
    }


    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        setPivotX(scale);
    }

    public boolean isVisible() {
        return actor.isVisible();
    }

    public Actor getActor() {
        return actor;
    }

}
