/*
 * Keeps a label's text, font, scale and wrap settings, and wraps a TextActor that reads these
 * fields directly on each draw. updateLayout measures the text into a GlyphLayout at the current
 * scale, then puts the font back to scale 1. setText and setWrapBounds measure again at once.
 * setFontScale only stores the new scale, so the layout catches up at the next setText,
 * setWrapBounds or getLayout call.
 */
package com.telleria.Kiwano3dFramework.text.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;

public class TextLabel extends ActorWrapper {

    float wrapWidth;
    int wrapHeight;
    GlyphLayout layout;
    String text;
    BitmapFont font;
    /**
     * Both flags start false and are only switched on, together, by setWrapBounds.
     */
    boolean wrapping, boxed;
    float scale;

    public TextLabel(String text, BitmapFont font) {
        this.layout = new GlyphLayout(font, text);
        this.text = text;
        this.font = font;

        this.wrapping = false;
        this.boxed = false;

        this.scale = 1;

        // The actor reads the label's fields itself, so a change appears on the next draw without
        // a new actor.
        setActor(new TextActor(this));
    }

    private void updateLayout() {
        font.getData().setScale(scale);

        // The wrapped measure also takes the label's current colour and the wrap width.
        if (wrapping)
            layout.setText(font, text, new Color(getRed(), getGreen(), getBlue(), getAlpha()), wrapWidth, wrapHeight, true);
        else
            layout.setText(font, text);

        font.getData().setScale(1);
    }

    public void setWrapBounds(float wrapWidth, int wrapHeight) {
        this.wrapping = true;
        this.boxed = true;

        this.wrapWidth = wrapWidth;
        this.wrapHeight = wrapHeight;

        updateLayout();
    }

    public void setText(String text) {
        this.text = text;
        updateLayout();
    }

    public void setFontScale(float newScale) {
        scale = newScale;
    }

    public GlyphLayout getLayout() {
        // Measures again first, so a scale stored by setFontScale since the last update is
        // reflected.
        updateLayout();
        return layout;
    }
}
