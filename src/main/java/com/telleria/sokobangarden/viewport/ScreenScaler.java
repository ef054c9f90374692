/*
 * Scales a design size by how the current screen compares with a reference resolution, starting
 * from the current Gdx.graphics size.
 */
package com.telleria.sokobangarden.viewport;

import com.badlogic.gdx.Gdx;

public class ScreenScaler {
    private final float referenceWidth;
    private final float referenceHeight;
    private final float designWidth;
    private final float designHeight;

    private float scaledWidth;
    private float scaledHeight;


    public ScreenScaler(int referenceWidth, int referenceHeight, float designWidth, float designHeight) {
        this.referenceWidth = referenceWidth;
        this.referenceHeight = referenceHeight;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        scaledWidth = designWidth;
        scaledHeight = designHeight;
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

    }

    /**
     * Width and height scale separately; for example, a 1920-wide screen against a 1280 reference
     * makes scaledWidth 1.5 times designWidth.
     */
    public void resize(int width, int height) {
        scaledWidth = designWidth * (width / referenceWidth);
        scaledHeight = designHeight * (height / referenceHeight);
    }


}
