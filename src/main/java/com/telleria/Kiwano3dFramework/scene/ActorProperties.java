/*
 * Contract for on-screen elements: position, size, scale, pivot, rotation, separate RGBA colour
 * channels, visibility, depth and point hit-testing. BaseActor implements it, and ActorWrapper
 * forwards most of it to a scene2d Actor.
 */
package com.telleria.Kiwano3dFramework.scene;

public interface ActorProperties {
    float getX();

    void setX(float x);

    void setBounds(float x, float y, float width, float height);

    void setVisible(boolean visible);

    boolean containsPoint(float x, float y);

    float getY();

    void setY(float y);

    void setPosition(float x, float y);

    float getWidth();

    void setScaleX(float scale);

    float getHeight();

    void setScaleY(float scale);

    float getScaleX();

    void setPivotX(float pivotX);

    float getScaleY();

    void setRed(float red);

    float getDepth();

    void setGreen(float green);

    float getRed();

    void setBlue(float blue);

    float getGreen();

    void setAlpha(float alpha);

    float getBlue();

    void setRotation(float rotation);

    float getAlpha();

    float getRotation();

    boolean isVisible();
}
