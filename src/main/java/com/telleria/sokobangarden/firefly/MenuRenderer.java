/*
 * Draws the level-select menu's backdrop: each frame it clears the screen and paints one atlas
 * region, stretched to the window, through its own SpriteBatch.
 */
package com.telleria.sokobangarden.firefly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.telleria.Kiwano3dFramework.graphics.ScreenComponent;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.viewport.ScreenScaler;
import com.telleria.sokobangarden.menu.LevelSelectScreen;

public class MenuRenderer implements ScreenComponent {

    Sprite background;

    SpriteBatch batch = new SpriteBatch();
    ShapeRenderer shapes = new ShapeRenderer();
    /**
     * The last argument scales 128 by the window's width-to-height ratio, read once at
     * construction; for example, a 1280x800 window gives 204.8.
     */
    ScreenScaler viewport = new ScreenScaler(1280, 800, 128f, ((float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight()) * 128f);

    public MenuRenderer(LevelSelectScreen menuScreen) {
        loadBackground();
    }

    private void loadBackground(){
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        background = new Sprite(atlas.findRegion("bg"));
        // Sized to the window only here; resize leaves the sprite unchanged.
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }


    @Override
    public void dispose() {
        // Only the batch and the shape renderer are created here; the atlas comes from
        // AssetLoader.
        batch.dispose();
        shapes.dispose();
    }

    @Override
    public void render(float deltaTime) {
        GL20 gl = Gdx.gl;

        gl.glClearColor(0,0,0,0);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        batch.begin();
        background.draw(batch);
        batch.end();

        gl.glEnable(GL20.GL_BLEND);

        gl.glDisable(GL20.GL_BLEND);


    }

    @Override
    public void resize(int width, int height) {

    }

}
