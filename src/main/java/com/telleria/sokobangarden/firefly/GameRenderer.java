/*
 * Draws one frame of a level's 3D scene: it eases a time scale for the camera, clears the screen,
 * paints a sky image, then draws glow, shadows, foliage, static models, boxes, wind-swayed models,
 * box shadows and fireflies in a fixed order, switching depth test, face culling and blending
 * around them. Its own entity passes take entities from the shared EntityManager, look up meshes
 * by Label text, cull them against the camera frustum and draw them through windShader. For each
 * entity they build a projection-view matrix in the shared combinedMatrix. renderSprites and its
 * two helpers share lastTexture to skip repeated binds. The three shaders compiled in the
 * constructor are handed to the sub-renderers and disposed here.
 */
package com.telleria.sokobangarden.firefly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.telleria.Kiwano3dFramework.KiwanoUtils.ComponentLookup;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.ecs.model.Label;
import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.graphics.ScreenComponent;
import com.telleria.Kiwano3dFramework.graphics.assets3d.AssetLibrary;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.effects.WindComponent;
import com.telleria.sokobangarden.component.transform.TransformComponent;
import com.telleria.sokobangarden.world.component.SensorBody;
import com.telleria.sokobangarden.plate.GoalMarker;
import com.telleria.sokobangarden.plate.PressurePlate;
import com.telleria.sokobangarden.tracking.BoxGestureView;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.box.BoxRenderer;
import com.telleria.sokobangarden.render.glow.GlowRenderer;
import com.telleria.sokobangarden.grass.FoliageRenderer;
import com.telleria.sokobangarden.render.shadows.ShadowRenderer;

import java.util.Set;
import java.util.UUID;

public class GameRenderer implements ScreenComponent {

    private ShadowRenderer shadowRenderer;
    private GlowRenderer glowRenderer;
    private com.telleria.sokobangarden.render.boxes.BoxRenderer boxRenderer;
    private Vector3 tempPosition = new Vector3();
    /**
     * Time-scale factor kept between 0.1 and 1 by updateFade; starts at full speed.
     */
    private float fade = 1.0f;
    private final Matrix4 scratchMatrix = new Matrix4();
    private final Matrix4 transformMatrix = new Matrix4();
    private final Matrix3 normalMatrix = new Matrix3();
    private PositionProxy defaultOffset = new PositionProxy();
    /**
     * Reused wind vector in renderWind, so each entity's force can be adjusted for its Y rotation
     * before it is uploaded.
     */
    MutableVector3 windForce = new MutableVector3();
    /**
     * Last texture bound by renderSprite or renderEntity; when the next texture matches, the bind
     * is skipped. renderSprites resets it to null before and after its pass because other passes
     * bind their own textures in between.
     */
    Texture lastTexture = null;
    /**
     * Fallback scale (1,1,1) passed to getOrDefault for entities without their own PositionProxy.
     */
    private PositionProxy unitScale = new PositionProxy(1f, 1f, 1f);

    /**
     * The level being rendered and its owning screen.
     */
    GameScreen level;
    StageScreen screen;

    CameraController cameraControl;
    /**
     * Renderer's camera reference; its viewport follows resizes.
     */

    final Camera camera;

    /**
     * A scratch vector.
     */
    private MutableVector3 scratchVector;
    /**
     * A scratch rotation.
     */
    private Quaternion rotation;
    SpriteBatch spriteBatch;

    private FireflyRenderer fireflyRenderer;

    ShaderProgram windShader, defaultShader, shadowShader;

    private FoliageRenderer foliageRenderer;

    private BoxRenderer boxShadowRenderer;
    /**
     * Reused for every entity draw: reset to camera.combined, then translated, rotated and scaled
     * for one entity, so its value holds only until the next entity is drawn.
     */
    private Matrix4 combinedMatrix;

    /**
     * Creates a new renderer for the given level.
     * @param level the current level.
     * @param screen the owning screen.
     * @param gestureView gesture view handed to the box shadow renderer.
     */
    public GameRenderer(GameScreen level, StageScreen screen, BoxGestureView gestureView){
        this.level = level;
        this.screen = screen;
        // Camera and controller come from the global GameContext, so this renderer draws through
        // the same camera that other code moves.
        this.cameraControl = GameContext.getInstance().getCameraControl();
        this.camera = cameraControl.getCamera();

        this.scratchVector = new MutableVector3();
        this.rotation = new Quaternion();

        spriteBatch = new SpriteBatch();

        fireflyRenderer = new FireflyRenderer();

        // Each failed compile throws at once, so a constructed renderer always holds three
        // compiled shaders.
        windShader = new ShaderProgram(Gdx.files.internal("data/shaders/whippy-vs.glsl"), Gdx.files.internal("data/shaders/whippy-fs.glsl"));
        if(!windShader.isCompiled()) {
            throw new GdxRuntimeException("Couldn't compile whippyShader");
        }

        defaultShader = new ShaderProgram(Gdx.files.internal("data/shaders/default-vs.glsl"), Gdx.files.internal("data/shaders/default-fs.glsl"));
        if(!defaultShader.isCompiled()) {
            throw new GdxRuntimeException("Couldn't compile defaultShader");
        }

        shadowShader = new ShaderProgram(Gdx.files.internal("data/shaders/box-shadow-vs.glsl"), Gdx.files.internal("data/shaders/box-shadow-fs.glsl"));
        if(!shadowShader.isCompiled()) {
            throw new GdxRuntimeException("Couldn't compile boxShadowShader");
        }

        foliageRenderer = new FoliageRenderer(windShader);
        shadowRenderer = new ShadowRenderer(defaultShader);
        glowRenderer = new GlowRenderer(defaultShader);
        boxRenderer = new com.telleria.sokobangarden.render.boxes.BoxRenderer(defaultShader);
        // The shadow, glow and box renderers share defaultShader, so it is disposed once,
        // here in this class.
        boxShadowRenderer = new BoxRenderer(shadowShader, gestureView, level);


        this.combinedMatrix = new Matrix4();

        // This switches vertical sync off for the whole application window, not just for this
        // renderer.
        Gdx.graphics.setVSync(false);
    }

    /**
     * Draws every entity that has both a WindComponent and a Label, with per-entity wind sway.
     */
    private void renderWind(CameraController cameraControl, float deltaTime) {
        AssetLibrary assets = AssetLoader.getInstance().getModels();
        EntityManager manager = GameContext.getInstance().getEntityManager();
        // Only entities with a WindComponent are visited; those without a Label are skipped, and
        // the rest are read for a Vector3Snapshot position and a MutableVector3 rotation.
        Set<UUID> entities = manager.getEntitiesWith(WindComponent.class);
        Camera camera = cameraControl.getCamera();

        windShader.begin();
        // Points the diffuse sampler at texture unit 0.
        windShader.setUniformi("u_diffuse", 0);
        for (UUID ent : entities) {
            if (manager.hasComponent(ent, Label.class)) {
                Label label = manager.getComponent(ent, Label.class);
                Vector3Snapshot transformPosition = manager.getComponent(ent, Vector3Snapshot.class);
                MutableVector3 rotation = manager.getComponent(ent, MutableVector3.class);
                MutableVector3 newWindForce;
                newWindForce = manager.getComponent(ent, WindComponent.class).getWindForce();
                PositionProxy scale = ComponentLookup.getOrDefault(manager, ent, unitScale);

                // The component's force is copied into windForce and passed with the entity's Y
                // rotation to CollisionUtil.rotateVector before being uploaded as a_wind.
                windForce.set(newWindForce);
                CollisionUtil.rotateVector(windForce, rotation.getY());

                ModelAsset asset = assets.getAsset(label.getText());
                //cull check
                if (camera.frustum.sphereInFrustum(transformPosition, 5.5f)) {
                    Texture texture = asset.getTexture();
                    // A model without a texture draws with whatever texture is still bound; this
                    // pass binds every time and does not consult lastTexture.
                    if (texture != null) {
                        texture.bind();
                    }
                    // Order is translate, rotate about Y, then scale, so vertices are scaled in
                    // model space first, then rotated, then placed.
                    combinedMatrix.set(camera.combined);
                    combinedMatrix.translate(transformPosition);
                    combinedMatrix.rotate(0f, 1f, 0f, rotation.getY());
                    combinedMatrix.scale(scale.getX(), scale.getY(), scale.getZ());
                    // a_wind is set as a constant vertex attribute, so every vertex of this mesh
                    // gets the same wind vector.
                    windShader.setAttributef("a_wind", windForce.x, windForce.y, windForce.z, 0f);
                    windShader.setUniformMatrix("u_projView", combinedMatrix);
                    asset.getMesh().render(windShader, GL20.GL_TRIANGLES);
                }
            }
        }

        windShader.end();
    }


    /**
     * Draws a goal marker with no rotation and zero wind. The mesh is lifted 0.01 above its
     * position plus the TransformComponent offset, and its height is multiplied by the
     * TransformComponent's Y scale.
     */
    private void renderSprite(UUID entity, Camera camera, EntityManager manager) {
        AssetLibrary assets = AssetLoader.getInstance().getModels();
        Label label = manager.getComponent(entity, Label.class);
        Vector3Snapshot transformPosition = manager.getComponent(entity, Vector3Snapshot.class);
        PositionProxy scale = ComponentLookup.getOrDefault(manager, entity, unitScale);
        TransformComponent comp = manager.getComponent(entity, TransformComponent.class);
        MutableVector3 markerOffset = comp.getPosition();
        MutableVector3 transformScale = comp.getScale();


        // A Y scale of exactly zero skips the marker, so a fully flattened marker is never drawn.
        if (transformScale.getY() != 0) {

            ModelAsset asset = assets.getAsset(label.getText());
            //cull check
            if (camera.frustum.sphereInFrustum(transformPosition, 0.5f)) {
                Texture texture;
                // Looks up the board tile under the marker's world position; if the entity on that
                // tile has a PressurePlate, the model's first additional texture replaces its
                // normal one.
                if (manager.hasComponent(level.getBoardHelper().tileAtWorld(transformPosition.getX(), transformPosition.getY(), transformPosition.getZ()).getEntityId(), PressurePlate.class)) {
                    texture = asset.getAdditionalTexture(0);

                } else {
                    texture = asset.getTexture();
                }
                if (texture != lastTexture) {
                    texture.bind();
                    lastTexture = texture;
                }
                combinedMatrix.set(camera.combined);
                // tempPosition takes a copy, so the offsets added next do not change the entity's
                // stored snapshot.
                tempPosition.set(transformPosition);
                // Example: position (2,0,3) with offset (0,0.2,0) translates to (2,0.21,3).
                combinedMatrix.translate(tempPosition.add(0f, .01f, 0f).add(markerOffset));
                // Example: base scale (1,1,1) and a TransformComponent Y scale of 0.5 give
                // (1,0.5,1), a half-height marker.
                combinedMatrix.scale(scale.getX(), scale.getY() * transformScale.getY(), scale.getZ());
                windShader.setAttributef("a_wind", 0f, 0f, 0f, 0f);
                windShader.setUniformMatrix("u_projView", combinedMatrix);
                asset.getMesh().render(windShader, GL20.GL_TRIANGLES);
            }
        }
    }


    /**
     * Moves fade by 0.5 per second, towards 0.1 while the input gate reports path tracing and
     * towards 1 otherwise, then returns deltaTime scaled by it. Example: starting from 1.0, 1.8
     * seconds of path tracing reach the 0.1 floor, after which a 0.016 s frame returns 0.0016.
     * Only the camera update receives this scaled time; the other passes in render get the raw
     * deltaTime.
     */
    private float updateFade(float deltaTime){

        /*
         * While slow motion is on, the time scale shrinks towards a tenth;
         * otherwise it grows back to full speed.
         */
        if (GameContext.getInstance().getInputGate().isPathTracing()) {
            this.fade = CollisionUtil.max(0.1f, this.fade - 0.5f * deltaTime);
        }
        else {
            this.fade = CollisionUtil.min(1f, this.fade + 0.5f * deltaTime);
        }

        /*
         * Return parameterized deltaTime based on our current fade.
         */
        return this.fade * deltaTime;

    }

    private void renderBackground(){

        // The sky texture is stretched over the current window size, read each frame, regardless
        // of its own aspect ratio.
        Texture tex = AssetLoader.getInstance().getTexture("data/ingame/bg-sky.png");
        spriteBatch.begin();
        spriteBatch.draw(tex, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch.end();
    }

    /**
     * Draws entities that have a SensorBody and a Label but no WindComponent, since renderWind
     * draws those. Goal markers go through renderSprite.
     */
    private void renderSprites(CameraController cameraControl, float deltaTime){
        lastTexture = null;
        EntityManager manager = GameContext.getInstance().getEntityManager();
        Set<UUID> entities = manager.getEntitiesWith(SensorBody.class);
        Camera camera = cameraControl.getCamera();

        // One begin/end pair wraps the whole loop; renderSprite and renderEntity only set uniforms
        // and draw, so they must be called between these two calls.
        windShader.begin();
        windShader.setUniformi("u_diffuse", 0);
        for (final UUID ent : entities) {
            boolean hasModel = manager.hasComponent(ent, Label.class);
            if (hasModel && !manager.hasComponent(ent, WindComponent.class)) {

                if (manager.hasComponent(ent,GoalMarker.class)) {
                    renderSprite(ent, camera, manager);
                } else {
                    renderEntity(ent, camera, manager);
                }
            }
        }
        windShader.end();
        lastTexture = null;
    }

    /**
     * Draws one model at its snapshot position with a 0.5 culling radius and zero wind. Here the
     * matrix is scaled before the Y rotation, so vertices are rotated before scaling, the reverse
     * of renderWind; the two give the same result only for uniform scale.
     */
    private void renderEntity(UUID ent, Camera camera, EntityManager manager) {
        AssetLibrary assets = AssetLoader.getInstance().getModels();
        Label label = manager.getComponent(ent, Label.class);
        Vector3Snapshot transformPosition = manager.getComponent(ent, Vector3Snapshot.class);
        PositionProxy scale = ComponentLookup.getOrDefault(manager, ent, unitScale);

        MutableVector3 rotation = manager.getComponent(ent, MutableVector3.class);

        ModelAsset model = assets.getAsset(label.getText());
        //cull check
        if (camera.frustum.sphereInFrustum(transformPosition, 0.5f)) {
            Texture texture = model.getTexture();
            if (lastTexture != texture) {
                texture.bind();
                lastTexture = texture;
            }
            combinedMatrix.set(camera.combined);
            combinedMatrix.translate(transformPosition);
            combinedMatrix.scale(scale.getX(), scale.getY(), scale.getZ());
            combinedMatrix.rotate(0f, 1f, 0f, rotation.getY());
            windShader.setAttributef("a_wind", 0f, 0f, 0f, 0f);
            windShader.setUniformMatrix("u_projView", combinedMatrix);
            model.getMesh().render(windShader, GL20.GL_TRIANGLES);
        }
    }

    @Override
    public void dispose() {
        // Disposes the batch, the firefly renderer and the three shaders compiled in the
        // constructor, including defaultShader, which the other renderers share.
        fireflyRenderer.dispose();
        spriteBatch.dispose();
        defaultShader.dispose();
        windShader.dispose();
        shadowShader.dispose();
        foliageRenderer = null;
    }

    @Override
    public void render(float deltaTime){

        /*
         * Update targeted camera before rendering.
         */
        this.cameraControl.update(this.updateFade(deltaTime));

        GL20 gl = Gdx.gl;

        gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        gl.glClearColor(0,0,0,0);

        // The sky is drawn while depth test is off, so it writes no depth and every later 3D pass
        // draws over it.
        renderBackground();

        // Depth test and back-face culling stay on for every pass up to and including the box
        // shadows.
        gl.glEnable(GL20.GL_DEPTH_TEST);
        gl.glEnable(GL20.GL_CULL_FACE);

        gl.glCullFace(GL20.GL_BACK);

        glowRenderer.render(this.cameraControl, deltaTime);

        // Blending is on only around the shadow pass here, so shadows blend over the glow and
        // background while the following model passes draw without blending.
        gl.glEnable(GL20.GL_BLEND);
        shadowRenderer.render(this.cameraControl, deltaTime);
        gl.glDisable(GL20.GL_BLEND);

        foliageRenderer.render(this.cameraControl, deltaTime);

        renderSprites(this.cameraControl, deltaTime);

        boxRenderer.render(this.cameraControl, deltaTime);

        renderWind(this.cameraControl, deltaTime);


        // Box shadows and fireflies draw with blending; depth test goes off after the box shadows,
        // so fireflies are drawn over all scene geometry.
        gl.glEnable(GL20.GL_BLEND);
        boxShadowRenderer.render(this.cameraControl, deltaTime);
        gl.glDisable(GL20.GL_DEPTH_TEST);

        fireflyRenderer.render(windShader, cameraControl, deltaTime);

        // Ends the frame with depth test, blending and face culling all disabled for whatever
        // draws next.
        gl.glDisable(GL20.GL_BLEND);

        gl.glDisable(GL20.GL_CULL_FACE);
    }

    @Override
    public void resize(int width, int height){
        this.camera.viewportWidth = width;
        this.camera.viewportHeight = height;
    }
}
