/*
 * Draws translucent marks on grid cells in the four directions from the box being moved, one row
 * of marks per direction, with lengths taken from the gesture's step counts. The box renderer
 * calls show when the gesture starts and hide when it ends; both run tint tweens on the shared
 * TweenManager. draw does nothing while the tint alpha is under 0.01. The four direction helpers
 * share the offset and transform fields, so draw sets the common height once before calling them.
 */
package com.telleria.sokobangarden.box;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.ColorRgba;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.tracking.BoxGestureView;

public class HintShadowRenderer {

    private ShaderProgram shader;
    private BoxGestureView gesture;
    /**
     * Translation shared by every mark: draw sets y, and each direction helper sets x and z.
     */
    private MutableVector3 offset;
    ColorRgba tint;
    private Matrix4 transform;
    /**
     * Cell the marks are laid out around, cached by refresh.
     */
    private int row;
    private int column;
    private GameScreen level;

    HintShadowRenderer(ShaderProgram shader, BoxGestureView gesture, GameScreen level) {
        this.shader = shader;
        this.gesture = gesture;
        offset = new MutableVector3(0, 0, 0);
        tint = new ColorRgba();
        transform = new Matrix4();
        this.level = level;
    }

    /**
     * Marks cells from row + 1 up to row + steps - 1, so steps of 0 or 1 draw nothing. For row 3
     * and 3 steps, rows 4 and 5 are marked.
     */
    private void drawNorth(int column, int row, Camera camera, Mesh mesh) {
        Grid grid = GameContext.getInstance().getGrid();
        offset.setX(grid.widthOf(column));
        offset.setZ(grid.depthOf(row));

        int steps = gesture.getNorthSteps();
        for (int i = row + 1; i < row + steps; ++i) {
            float z = grid.depthOf(i);
            offset.setZ(z);
            transform.set(camera.combined);
            transform.translate(offset);
            shader.setUniformMatrix("u_projView", transform);
            mesh.render(shader, GL20.GL_TRIANGLES);
        }
    }

    /**
     * Mirror of drawNorth toward lower row indices: for row 3 and 3 steps, rows 2 and 1 are
     * marked.
     */
    private void drawSouth(int column, int row, Camera camera, Mesh mesh) {
        Grid grid = GameContext.getInstance().getGrid();
        offset.setX(grid.widthOf(column));
        offset.setZ(grid.depthOf(row));

        int steps = gesture.getSouthSteps();
        for (int i = row - 1; i > row - steps; --i) {
            float z = grid.depthOf(i);
            offset.setZ(z);
            transform.set(camera.combined);
            transform.translate(offset);
            shader.setUniformMatrix("u_projView", transform);
            mesh.render(shader, GL20.GL_TRIANGLES);
        }
    }

    /**
     * Called only while the gesture is active, so after hide the marks stay on their last cell while
     * fading.
     */
    private void refresh() {
        this.column = gesture.getBoxX();
        this.row = gesture.getBoxY();
    }

    /**
     * East walks toward lower column indices, from column - 1 down to column - steps + 1.
     */
    private void drawEast(int column, int row, Camera camera, Mesh mesh) {
        Grid grid = GameContext.getInstance().getGrid();
        offset.setX(grid.widthOf(column));
        offset.setZ(grid.depthOf(row));

        int steps = gesture.getEastSteps();
        for (int i = column - 1; i > column - steps; --i) {
            float x = grid.widthOf(i);
            offset.setX(x);
            transform.set(camera.combined);
            transform.translate(offset);
            shader.setUniformMatrix("u_projView", transform);
            mesh.render(shader, GL20.GL_TRIANGLES);
        }
    }

    private void clearAlpha() {
        tint.setAlpha(0f);
    }

    /**
     * West walks toward higher column indices, from column + 1 up to column + steps - 1.
     */
    private void drawWest(int column, int row, Camera camera, Mesh mesh) {
        Grid grid = GameContext.getInstance().getGrid();
        offset.setX(grid.widthOf(column));
        offset.setZ(grid.depthOf(row));

        int steps = gesture.getWestSteps();
        for (int i = column + 1; i < column + steps; ++i) {
            float x = grid.widthOf(i);
            offset.setX(x);
            transform.set(camera.combined);
            transform.translate(offset);
            shader.setUniformMatrix("u_projView", transform);
            mesh.render(shader, GL20.GL_TRIANGLES);
        }
    }

    void show() {
        TweenManager tweens = GameContext.getInstance().getTweenManager();
        // A hide still under way is stopped and alpha zeroed, so the fade-in always starts from
        // invisible.
        tweens.killTarget(tint);
        clearAlpha();
        // Fades in over 0.8 s to 0.2, then pulses between 0.2 and 0.25 in 2 s legs for 9999
        // repeats, until hide kills it.
        Timeline.createSequence().push(Tween.to(tint, 4, .8f).ease(TweenEquations.easeInQuad).target(.2f))
                .push(Tween.to(tint, 4, 2f).ease(TweenEquations.easeOutQuad).target(.25f).repeatYoyo(9999, 0f))
                .start(tweens);
    }

    void draw(ModelAsset hintAsset, Camera camera) {

        // This check comes before refresh, so the cached cell is not updated while the marks are
        // invisible.
        if (tint.getAlpha() < 0.01f) {
            return;
        }

        if(gesture.isActive()){
            refresh();
        }

        shader.begin();
        shader.setUniformi("u_diffuse", 0);
        shader.setUniformf("u_color", tint.getRed(), tint.getGreen(), tint.getBlue(), tint.getAlpha());

        hintAsset.getTexture().bind();

        // A height of 0.03 keeps the marks just above the ground and below the box shadow's 0.05.
        offset.setY(0.03f);
        drawNorth(column, row, camera, hintAsset.getMesh());
        drawSouth(column, row, camera, hintAsset.getMesh());
        drawWest(column, row, camera, hintAsset.getMesh());
        drawEast(column, row, camera, hintAsset.getMesh());
        shader.end();
    }

    void hide() {
        TweenManager tweens = GameContext.getInstance().getTweenManager();
        // Stops the pulsing sequence so the fade to 0 over 0.8 s can take over; once alpha drops
        // below 0.01, draw stops drawing.
        tweens.killTarget(tint);
        Tween.to(tint, 4, .8f).ease(TweenEquations.easeInOutQuad).ease(TweenEquations.easeInOutQuad).target(0.0f).start(tweens);
    }

}
