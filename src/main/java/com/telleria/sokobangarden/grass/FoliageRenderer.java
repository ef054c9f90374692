/*
 * Draws a grass mesh for each entity that has both a DynamicBody and a Label. The label text names
 * the model, the position is the entity's snapshot plus its transform offset, and the turn about y
 * is the sum of its transform and rotation angles. A shared sway factor rises while bodies move
 * and decays while they rest. That factor drives the FrameAnimator, which picks the texture frame,
 * and SwayStep, whose wind tween writes windVector. The wind value goes to the shader as the
 * constant a_wind attribute.
 */
package com.telleria.sokobangarden.grass;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.graphics.assets3d.AssetLibrary;
import com.telleria.Kiwano3dFramework.graphics.assets3d.ModelAsset;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.Label;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.vector.PreviousPosition;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.component.rotation.RotationComponent;
import com.telleria.sokobangarden.component.transform.TransformComponent;

import java.util.Set;
import java.util.UUID;

public class FoliageRenderer {

    private ShaderProgram shader;
    private Matrix4 transform;

    /**
     * Written by the SwayStep tweens; only its y is read when drawing.
     */
    MutableVector3 windVector;
    /**
     * Shared sway factor kept within 0 to 1, also read by SwayStep to scale the wind.
     */
    float sway;
    FrameAnimator animator;

    private Vector3 tmpVector;

    public FoliageRenderer(ShaderProgram shader) {
        tmpVector = new Vector3();
        sway = 0;
        this.shader = shader;
        this.transform = new Matrix4();
        windVector = new MutableVector3();
        animator = new FrameAnimator();
        scheduleSway();
    }

    private TweenCallback createSwayAction(TweenManager tweens, MutableVector3 vel) {
        return new SwayStep(this, tweens);
    }

    /**
     * Starts the self-repeating wind sway animation.
     */
    private void scheduleSway() {

        // At least one DynamicBody entity must exist when the renderer is built; with none, next()
        // throws NoSuchElementException.
        EntityManager entities = GameContext.getInstance().getEntityManager();
        PreviousPosition playerVelocity = entities.getComponent(entities.getEntitiesWith(DynamicBody.class)
                .iterator().next(), PreviousPosition.class);
        TweenManager tweens = GameContext.getInstance().getTweenManager();

        // Tween.call fires the SwayStep, which then keeps rescheduling itself.
        Tween.call(createSwayAction(tweens, playerVelocity))
                .start(tweens);
    }

    /**
     * Updates the grass sway factor and the frame animation.
     * @param vel velocity of the rendered entity
     */
    private void update(PreviousPosition vel, float delta) {
        updateSway(vel, delta);
        animator.advance(delta, sway);
    }

    /**
     * Rises 0.10 per second while the body moves and falls 0.025 per second while it rests,
     * clamped to 0 to 1. From 0, a moving body reaches 1 after 10 s; from 1, a resting one falls
     * back to 0 after 40 s.
     */
    private void updateSway(PreviousPosition vel, float delta) {
        float power = vel.len2();

        if (power > 0) {
            sway += 0.10f * delta;
        } else {
            sway -= 0.025f * delta;
        }

        if (sway > 1f) {
            sway = 1f;
        } else if(sway < 0f) {
            sway = 0f;
        }
    }

    private void drawGrass(CameraController camController, float delta) {
        AssetLibrary models = AssetLoader.getInstance().getModels();
        EntityManager entities = GameContext.getInstance().getEntityManager();

        Set<UUID> bodies = entities.getEntitiesWith(DynamicBody.class);
        Camera camera = camController.getCamera();

        shader.begin();
        shader.setUniformi("u_diffuse", 0);
        for (UUID body : bodies) {

            if (entities.hasComponent(body, Label.class)) {

                Label labelComponent = entities.getComponent(body, Label.class);
                Vector3Snapshot pos = entities.getComponent(body, Vector3Snapshot.class);
                RotationComponent rotComponent = entities.getComponent(body, RotationComponent.class);
                PreviousPosition vel = entities.getComponent(body, PreviousPosition.class);
                TransformComponent transformComponent = entities.getComponent(body, TransformComponent.class);
                MutableVector3 offset = transformComponent.getPosition();
                float parentAngle = transformComponent.getRotation().getValue();

                // Runs once per labelled body and before the frustum test. So sway and the
                // animator's timer advance by delta for every such body each frame, visible or
                // not.
                update(vel, delta);

                ModelAsset grass = models.getAsset(labelComponent.getText());

                // Bodies whose sphere of radius 0.5 lies outside the camera frustum are skipped.
                if (camera.frustum.sphereInFrustum(pos, 0.5f)) {
                    Texture frame = animator.textureFor(grass);
                    frame.bind();
                    transform.set(camera.combined);
                    tmpVector.set(pos);
                    // Lifts the grass 0.01 above the body position and adds the transform offset.
                    transform.translate(tmpVector.add(0, 0.01f, 0).add(offset));
                    float alpha = parentAngle + rotComponent.getAngle();
                    // Matrix4.rotate takes degrees, so the summed angle is applied as degrees
                    // about the y axis.
                    transform.rotate(0, 1, 0, alpha);

                    // A constant attribute value, shared by every vertex of this mesh.
                    shader.setAttributef("a_wind", 0, windVector.y, 0, 0);
                    shader.setUniformMatrix("u_projView", transform);
                    grass.getMesh().render(shader, GL20.GL_TRIANGLES);
                }
            }
        }
        shader.end();
    }

    /**
     * Grass rendering step.
     */
    public void render(CameraController camController, float delta) {
        drawGrass(camController, delta);
    }

}
