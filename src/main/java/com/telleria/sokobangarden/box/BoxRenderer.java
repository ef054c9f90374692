/*
 * Draws a floating box above the grid cell picked by an active BoxGestureView, along with its
 * ground shadow and, through HintShadowRenderer, marks on the nearby cells. Each render call first
 * runs update. update watches for the gesture starting or ending, starts or stops tweens on the
 * shared TweenManager, and eases the box toward the current cell with two KineticScrollers. The
 * hint marks, the shadow and the box are then drawn in that order. All three share one
 * ShaderProgram, and the box and shadow share the tint, scale and position fields that the tweens
 * write.
 */
package com.telleria.sokobangarden.box;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.telleria.Kiwano3dFramework.KiwanoUtils.scroll.KineticScroller;
import com.telleria.Kiwano3dFramework.graphics.assets3d.AssetLibrary;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.ColorRgba;
import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.tracking.BoxGestureView;

public class BoxRenderer {

    /**
     * Scratch vector for the shadow's translation, so the box position itself is left untouched.
     */
    private MutableVector3 offset = new MutableVector3();

    /**
     * Package-visible tween target; resetTransform shrinks it just before animateIn grows it back.
     */
    PositionProxy scale;
    /**
     * Package-visible tween target; while its alpha is under 0.01, neither the box nor its shadow
     * is drawn.
     */
    ColorRgba tint;
    private ShaderProgram shader;
    private BoxGestureView gesture;
    private Matrix4 transform;
    private HintShadowRenderer hintRenderer;
    private int gridX;
    private int gridY;
    /**
     * World position of the box; update writes its x and z every frame, and the animateIn tweens
     * also write to it.
     */
    private MutableVector3 position;
    private KineticScroller xSmoother;
    private KineticScroller ySmoother;
    /**
     * Whether the gesture was active on the previous update, so the in and out animations start
     * once per transition rather than every frame.
     */
    private boolean active;

    public BoxRenderer(ShaderProgram shader, BoxGestureView gesture, GameScreen screen) {
        scale = new PositionProxy(.95f, .9f, .95f);
        // Alpha starts at zero, so nothing is drawn until animateIn raises it.
        tint = new ColorRgba(1.3f, 1.3f, 1.3f, 0);
        this.shader = shader;
        this.gesture = gesture;
        this.hintRenderer = new HintShadowRenderer(shader, gesture, screen);
        transform = new Matrix4();
        position = new MutableVector3();
        xSmoother = new KineticScroller(10f, 5f, 2f);
        ySmoother = new KineticScroller(10f, 5f, 2f);
        active = false;
    }

    /**
     * Snaps the box onto the world coordinates the grid gives for gridX and gridY, with y at 0. It
     * also sets the scale just below the animateIn target, so the box visibly grows as it appears.
     */
    private void resetTransform() {
        Grid grid = GameContext.getInstance().getGrid();
        position.setX(grid.widthOf(gridX));
        position.setY(0);
        position.setZ(grid.depthOf(gridY));
        scale.setX(.9f);
        scale.setY(.85f);
        scale.setZ(.9f);
    }

    private void update(float delta) {
        if (gesture.isActive()) {
            gridX = gesture.getBoxX();
            gridY = gesture.getBoxY();
            // Snapping on the first active frame keeps the box from sliding over from the cell of
            // the previous gesture.
            if (!active) {
                active = true;
                resetTransform();
                animateIn();
                hintRenderer.show();
            }
        } else {
            // gridX and gridY stop updating once the gesture ends, so the fading box keeps easing
            // toward its last cell.
            if (active) {
                active = false;
                animateOut();
                hintRenderer.hide();
            }
        }

        Grid grid = GameContext.getInstance().getGrid();

        float tx = grid.widthOf(gridX);
        float tz = grid.depthOf(gridY);

        // ySmoother drives the z axis, because the grid's second index maps to depth.
        xSmoother.setPosition(tx);
        float x = xSmoother.computeOffset(position.getX(), delta);
        position.setX(x);

        ySmoother.setPosition(tz);
        float y = ySmoother.computeOffset(position.getZ(), delta);
        position.setZ(y);
    }

    private void drawShadow(ModelAsset shadowAsset, Camera cam) {
        if (tint.getAlpha() < 0.01f) {
            return;
        }
        shader.begin();
        shader.setUniformi("u_diffuse", 0);
        // The shadow is drawn at half the box's alpha.
        shader.setUniformf("u_color", tint.getRed(), tint.getGreen(), tint.getBlue(), tint.getAlpha()/2f);

        shadowAsset.getAdditionalTexture(0).bind();

        PositionProxy scale = this.scale;
        // Uses the box's x and z with a fixed height of 0.05, so the shadow stays on the ground
        // while the box bobs.
        offset.set(position);
        offset.setY(0.05f);

        transform.set(cam.combined);
        transform.translate(offset);
        transform.scale(scale.getX(), scale.getY(), scale.getZ());
        shader.setUniformMatrix("u_projView", transform);
        shadowAsset.getMesh().render(shader, GL20.GL_TRIANGLES);
        shader.end();
    }

    /**
     * Fades the tint to 0.45 over 1 s and grows the scale to .95/.9/.95 over 1.25 s. At the same
     * time, a sequence eases one component of position to 0.1 over 0.8 s, then yoyos it to 0.15
     * and back in 1.5 s legs for 99999 repeats, until animateOut kills the position tweens.
     */
    private void animateIn() {

        TweenManager tweens = GameContext.getInstance().getTweenManager();
        Tween.to(tint, 4, 1f).ease(TweenEquations.easeInOutQuad).target(0.45f).start(tweens);
        Tween.to(scale, 4, 1.25f).ease(TweenEquations.easeInOutQuad).target(.95f, .9f, .95f).start(tweens);

        Tween startMovingDownAction = Tween.to(position, 2, 0.8f)
                .ease(TweenEquations.easeInOutQuad)
                .target(0.1f);

        Tween startMovingUpAction = Tween.to(position, 2, 1.5f)
                .ease(TweenEquations.easeInOutQuad)
                .target(0.15f)
                .repeatYoyo(99999, 0);

        Timeline.createSequence().push(startMovingDownAction).push(startMovingUpAction)
                .start(tweens);

    }

    private void drawBox(ModelAsset boxAsset, Camera cam) {
        if (tint.getAlpha() < 0.01f) {
            return;
        }
        shader.begin();
        shader.setUniformi("u_diffuse", 0);
        shader.setUniformf("u_color", tint.getRed(), tint.getGreen(), tint.getBlue(), tint.getAlpha());

        boxAsset.getTexture().bind();

        PositionProxy scale = this.scale;
        transform.set(cam.combined);
        transform.translate(position);
        transform.scale(scale.getX(), scale.getY(), scale.getZ());
        shader.setUniformMatrix("u_projView", transform);
        boxAsset.getMesh().render(shader, GL20.GL_TRIANGLES);
        shader.end();
    }

    /**
     * Kills the tint and position tweens from animateIn, which ends the endless bob. It then fades
     * the tint to 0 and widens the scale to 1/.95/1, both over 0.5 s.
     */
    private void animateOut() {
        TweenManager tweens = GameContext.getInstance().getTweenManager();
        tweens.killTarget(tint);
        tweens.killTarget(position);
        Tween.to(tint, 4, .5f).ease(TweenEquations.easeInOutQuad).target(0.0f).start(tweens);
        Tween.to(scale, 4, .5f).ease(TweenEquations.easeInOutQuad).target(1f, .95f, 1f).start(tweens);
    }

    /**
     * update has to run before drawing, so a gesture that began this frame has already reset the
     * transform. The box is drawn last, after the hint marks and its shadow.
     */
    public void render (CameraController camController, float delta){
        AssetLibrary models = AssetLoader.getInstance().getModels();

        ModelAsset boxAsset = models.getAsset("box");

        Camera cam = camController.getCamera();

        update(delta);

        hintRenderer.draw(models.getAsset("hint-shadow"), cam);
        drawShadow(models.getAsset("shadow"), cam);
        drawBox(boxAsset, cam);
    }
}
