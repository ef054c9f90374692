/*
 * Acts as both the libGDX Screen and its InputProcessor. Render and resize drive the
 * ScreenComponent first and then the Stage. Touch events are converted from screen to stage
 * coordinates and handed to the InputRouter: downs and drags go in as touches, ups as releases.
 * Keyboard, mouse-move and scroll events return false, so they are reported as unhandled.
 */
package com.telleria.Kiwano3dFramework.scene;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.graphics.ScreenComponent;
import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.LayerListener;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;

/**
 * Screen that owns a scene2d Stage and an input router for layered pointer and layer listeners. Call
 * init before any input, layer or size method, since those use the fields it creates.
 */
public class StageScreen implements InputProcessor, Screen {
    protected Stage stage;
    protected ScreenComponent component;
    protected InputRouter layers;

    public StageScreen() {
        Logger.log(this, "I start my created life!");
    }

    public int getLayer() {
        return layers.getLayer();
    }

    public void setLayer(int layer) {
        layers.setLayer(layer);
    }

    public void addActor(Actor actor) {
        stage.addActor(actor);
    }

    public void init(ScreenComponent component, int width, int height) {
        // StretchViewport stretches this fixed world size to fill the window without keeping its
        // aspect ratio. Touches converted by screenToStageCoordinates are therefore in width by
        // height world units.
        stage = new Stage(new StretchViewport(width, height));
        this.component = component;
        layers = new InputRouter();
    }

    public void addPointerListener(PointerListener element) {
        layers.add(element);
    }

    public void addLayerListener(LayerListener listener) {
        layers.add(listener);
    }

    public float getWidth() {
        return stage.getWidth();
    }

    public float getHeight() {
        return stage.getHeight();
    }

    /**
     * Returns the same value as getLayer.
     */
    public int getCurrentLayer() {
        return layers.getLayer();
    }

    /**
     * Each part is null-checked, so dispose can run before init without a NullPointerException.
     */
    public void dispose() {
        if (stage != null) stage.dispose();
        if (component != null) component.dispose();
        if (layers != null) layers.dispose();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.log(this, "I End My Life!");
    }

    public void hide() {

    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public void pause() {

    }

    public void render(float delta) {
        // Only init sets component, so nothing is drawn or updated until init has run with a
        // non-null component.
        if (component != null) {
            component.render(delta);
            stage.act(delta);
            stage.draw();
        }
    }

    public void resize(int width, int height) {
        if (component != null) {
            component.resize(width, height);
            // The third argument, true, recentres the camera on the viewport's world.
            stage.getViewport().update(width, height, true);
        }
    }

    public void resume() {
    }

    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void show() {

    }

    /**
     * One vector is reused by every touch handler, and screenToStageCoordinates overwrites it in
     * place, so no object is allocated per event.
     */
    Vector2 touchPoint = new Vector2();

    /**
     * The pointer and button arguments are ignored, so every finger and mouse button is routed the
     * same way.
     */
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchPoint.set(screenX, screenY);
        stage.screenToStageCoordinates(touchPoint);
        return layers.touch(touchPoint.x, touchPoint.y);
    }

    /**
     * A drag is routed as a touch at the new point, so listeners see it as a series of touches.
     */
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touchPoint.set(screenX, screenY);
        stage.screenToStageCoordinates(touchPoint);
        return layers.touch(touchPoint.x, touchPoint.y);
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchPoint.set(screenX, screenY);
        stage.screenToStageCoordinates(touchPoint);
        return layers.release(touchPoint.x, touchPoint.y);
    }

}
