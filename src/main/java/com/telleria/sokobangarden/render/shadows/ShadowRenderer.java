/*
 * Draws a shadow mesh under entities in two passes over the shared shadow model: first StaticBody
 * entities with the model's first additional texture, then DynamicBody entities with its main
 * texture, turned and stretched. Both passes skip entities without a Label and those whose
 * 0.5-unit sphere is outside the frustum. Each shadow goes at the entity position plus its
 * TransformComponent offset, lifted slightly in Y. The dynamic pass runs second, so its shadows
 * are drawn after the static ones.
 */
package com.telleria.sokobangarden.render.shadows;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.telleria.Kiwano3dFramework.ecs.model.Label;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.graphics.assets3d.AssetLibrary;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.StaticBody;
import com.telleria.sokobangarden.component.flag.FlagComponent;
import com.telleria.sokobangarden.component.rotation.RotationComponent;
import com.telleria.sokobangarden.component.transform.TransformComponent;

import java.util.Set;
import java.util.UUID;

/**
 * Renders the shadows cast by game objects onto the scene.
 * Handles static and rotating bodies, using the provided shader and the shadow model.
 */
public class ShadowRenderer {

    private ShaderProgram shader;
    /**
     * Scratch vector shared by both passes; it is set from each entity's position before use, so
     * nothing carries over from one entity to the next.
     */
    private MutableVector3 tempVector3;
    private Matrix4 transform;

    public ShadowRenderer(ShaderProgram shader) {
        this.shader = shader;
        tempVector3 = new MutableVector3();
        this.transform = new Matrix4();
    }

    /**
     * A static caster at (3, 0, 5) with offset (0.2, 0, 0) gets its shadow drawn at (3.2, 0.01,
     * 5), with no rotation or scale.
     */
    private void renderCasters(ModelAsset asset, EntityManager entityManager, Camera camera) {
        Set<UUID> casters = entityManager.getEntitiesWith(StaticBody.class);
        shader.begin();
        shader.setUniformi("u_diffuse", 0);
        asset.getAdditionalTexture(0).bind();
        Mesh mesh = asset.getMesh();

        for (UUID caster : casters) {
            if (!entityManager.hasComponent(caster, Label.class)) {
                continue;
            }
            Vector3Snapshot pos = entityManager.getComponent(caster, Vector3Snapshot.class);
            TransformComponent transComp = entityManager.getComponent(caster, TransformComponent.class);
            MutableVector3 dPos = transComp.getPosition();
            float radius = 0.5f;

            // Culling tests the unshifted position, not the offset one.
            if (camera.frustum.sphereInFrustum(pos, radius)) {
                tempVector3.set(pos);
                tempVector3.setY(pos.getY() + 0.01f);
                transform.set(camera.combined);
                transform.translate(tempVector3.add(dPos));
                shader.setUniformMatrix("u_projView", transform);
                mesh.render(shader, GL20.GL_TRIANGLES);
            }
        }
        shader.end();
    }

    /**
     * Dynamic shadows are lifted 0.02 rather than 0.01, turned about Y by the model rotation plus
     * the RotationComponent angle, and stretched 10 percent along their local Z.
     */
    private void renderRotated(ModelAsset asset, EntityManager entityManager, Camera camera) {
        Set<UUID> movers = entityManager.getEntitiesWith(DynamicBody.class);
        shader.begin();
        shader.setUniformi("u_diffuse", 0);
        asset.getTexture().bind();
        Mesh mesh = asset.getMesh();

        for (UUID mover : movers) {
            if (!entityManager.hasComponent(mover, Label.class)) {
                continue;
            }
            Vector3Snapshot pos = entityManager.getComponent(mover, Vector3Snapshot.class);
            RotationComponent rotationComponent = entityManager.getComponent(mover, RotationComponent.class);
            TransformComponent transComp = entityManager.getComponent(mover, TransformComponent.class);
            MutableVector3 dPos = transComp.getPosition();
            float modelRotAngle = transComp.getRotation().getValue();
            float radius = 0.5f;

            if (camera.frustum.sphereInFrustum(pos, radius)) {
                tempVector3.set(pos);
                tempVector3.setY(pos.getY() + 0.02f);
                transform.set(camera.combined);
                transform.translate(tempVector3.add(dPos));
                // Example: a model rotation of 90 and a component angle of 45 turn the shadow 135
                // degrees. The Z scale is applied after the turn, so it stretches along the
                // rotated axis.
                transform.rotate(0f, 1f, 0f, modelRotAngle + rotationComponent.getAngle());
                transform.scale(1f, 1f, 1.1f);
                shader.setUniformMatrix("u_projView", transform);
                mesh.render(shader, GL20.GL_TRIANGLES);
            }
        }
        shader.end();
    }

    public void render(CameraController cameraController, float delta) {
        AssetLibrary assets = AssetLoader.getInstance().getModels();
        EntityManager entityManager = GameContext.getInstance().getEntityManager();
        entityManager.getEntitiesWith(FlagComponent.class);
        ModelAsset shadowModel = assets.getAsset("shadow");
        Camera camera = cameraController.getCamera();

        renderCasters(shadowModel, entityManager, camera);
        renderRotated(shadowModel, entityManager, camera);
    }
}
