/*
 * Draws each entity that carries both a UuidSet and a Label, using the model asset named by the
 * label text, turned about Y by the entity's MutableVector3 and culled by a frustum test. Texture
 * binds are skipped when consecutive drawn entities share a texture, and the whole pass runs
 * inside one shader begin and end.
 */
package com.telleria.sokobangarden.render.glow;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.telleria.Kiwano3dFramework.ecs.model.Label;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.graphics.assets3d.AssetLibrary;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;

import java.util.Set;
import java.util.UUID;

/**
 * Draws entity models picked by their label, rotated about the Y axis,
 * binding a texture only when it differs from the previous one.
 */
public class GlowRenderer {

    ShaderProgram shader;

    private Matrix4 transform;

    public GlowRenderer(ShaderProgram shaderProgram) {
        shader = shaderProgram;

        transform = new Matrix4();
    }

    public void render(CameraController cameraController, float delta) {
        AssetLibrary assetManager = AssetLoader.getInstance().getModels();
        EntityManager entityManager = GameContext.getInstance().getEntityManager();
        Set<UUID> vEntities = entityManager.getEntitiesWith(UuidSet.class);

        Camera camera = cameraController.getCamera();

        shader.begin();
        shader.setUniformi("u_diffuse", 0);

        // Starts as null on every call, so the first visible entity always binds; skipping only
        // helps when entities with the same texture follow each other in the set's iteration
        // order.
        Texture bound = null;
        for (UUID entity : vEntities) {
            if (!entityManager.hasComponent(entity, Label.class)) {
                continue;
            }

            Label modelComponent = entityManager.getComponent(entity, Label.class);
            Vector3Snapshot position = entityManager.getComponent(entity, Vector3Snapshot.class);
            MutableVector3 rotation = entityManager.getComponent(entity, MutableVector3.class);

            ModelAsset modelAsset = assetManager.getAsset(modelComponent.getText());
            Texture texture = modelAsset.getTexture();

            // An entity whose 2-unit sphere around its position lies wholly outside the frustum is
            // skipped, with no draw and no bind.
            float radius = 2.0f;

            if (camera.frustum.sphereInFrustum(position, radius)) {
                // The order is combined, then translate, then rotate, so the model turns about its
                // own origin before it is moved; a Y of 90 gives a quarter turn.
                transform.set(camera.combined);
                transform.translate(position);
                // The Y component of MutableVector3 is taken as degrees about the Y axis.
                transform.rotate(0, 1, 0, rotation.getY());
                shader.setUniformMatrix("u_projView", transform);

                if (bound != texture) {
                    texture.bind();
                    bound = texture;
                } else {
                    texture = bound;
                }

                modelAsset.getMesh().render(shader, GL20.GL_TRIANGLES);
            }
        }
        shader.end();
    }
}
