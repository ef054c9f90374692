/*
 * Draws one box mesh per entity that has a VisibilityComponent, using the shared box model's mesh
 * and texture. render looks up the box asset each frame, and renderBoxes binds its texture once
 * before building a transform per entity from the camera, the entity's position and its size.
 */
package com.telleria.sokobangarden.render.boxes;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.telleria.Kiwano3dFramework.KiwanoUtils.ComponentLookup;
import com.telleria.Kiwano3dFramework.ecs.model.ColorRgba;
import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.graphics.assets3d.AssetLibrary;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.component.visibility.VisibilityComponent;
import com.telleria.sokobangarden.util.DefaultColors;

import java.util.Set;
import java.util.UUID;

/**
 * Draws the boxes on screen.
 * Reads box positions and sizes from the entity system,
 * then renders them with the given shader and the box model's texture.
 */
public class BoxRenderer {

    /**
     * Last texture bound by this renderer.
     */
    private Texture boundTexture = null;
    /**
     * Supplied by the caller; each renderBoxes call wraps all of its draws in one begin and end.
     */
    private ShaderProgram shader;
    /**
     * Scratch matrix, overwritten for every box, so one instance serves the whole loop.
     */
    private Matrix4 matrix;

    public BoxRenderer(ShaderProgram shader) {
        this.shader = shader;
        matrix = new Matrix4();
    }

    /**
     * All drawn entities share one texture on unit 0, which matches the u_diffuse sampler being
     * set to 0.
     */
    private void renderBoxes(ModelAsset asset, Camera camera) {
        EntityManager entityManager = GameContext.getInstance().getEntityManager();

        Set<UUID> vEntities = entityManager.getEntitiesWith(VisibilityComponent.class);

        shader.begin();
        shader.setUniformi("u_diffuse", 0);

        Texture texture = asset.getTexture();

        // bound on every draw: other renderers bind their own textures to unit 0 in between
        texture.bind();
        boundTexture = texture;

        for (UUID boxId : vEntities) {
            Vector3Snapshot origin = entityManager.getComponent(boxId, Vector3Snapshot.class);
            PositionProxy dimensions = ComponentLookup.getOrDefault(entityManager, boxId, DefaultColors.whiteRgb);
            ColorRgba color = entityManager.getComponent(boxId, ColorRgba.class);

            // The order is camera.combined, then translate, then scale, so the mesh is scaled in
            // its own space before it is placed; a size of (1, 2, 1) doubles the box's height.
            matrix.set(camera.combined);
            matrix.translate(origin);
            matrix.scale(dimensions.getX(), dimensions.getY(), dimensions.getZ());

            shader.setUniformMatrix("u_projView", matrix);

            asset.getMesh().render(shader, GL20.GL_TRIANGLES);
        }
        shader.end();
    }

    public void render(CameraController cameraController, float delta) {
        AssetLibrary assetManager = AssetLoader.getInstance().getModels();
        ModelAsset boxModel = assetManager.getAsset("box");
        renderBoxes(boxModel, cameraController.getCamera());
    }
}
