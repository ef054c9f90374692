/*
 * Draws a small swarm of glowing dots using one quad mesh and one generated texture. The
 * constructor builds both and gives each dot a random offset and phase. render advances the clock,
 * places the swarm centre ahead of the camera, and draws the quad once per dot with additive
 * blending and a per-dot matrix, then restores blending. dispose frees the mesh and the texture,
 * so render must not be called after it.
 */
package com.telleria.sokobangarden.firefly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;

/**
 * A few glowing dots that drift in front of the camera. Each is a small quad turned towards the
 * camera and drawn with the shader handed to render, with its own glow texture.
 */
public class FireflyRenderer {
    /**
     * Sets the length of the offsets and phases arrays and the number of draws per frame.
     */
    private static final int COUNT = 10;
    /**
     * Half of the quad's edge before pulsing, so at scale 1 the quad is 0.16 units across.
     */
    private static final float SIZE = 0.08f;
    /** How far in front of the camera the swarm floats, and how far it spreads around that point. */
    private static final float DISTANCE = 14f;
    /**
     * Each offset axis is drawn from -4 to 4, except the vertical one, which is halved.
     */
    private static final float SPREAD = 4f;

    private final Mesh quad;
    private final Texture glow;
    private final Vector3[] offsets = new Vector3[COUNT];
    private final float[] phases = new float[COUNT];
    /**
     * These scratch objects are reused every frame, so render allocates nothing.
     */
    private final Vector3 center = new Vector3();
    private final Vector3 position = new Vector3();
    private final Quaternion facing = new Quaternion();
    private final Matrix4 transform = new Matrix4();
    /**
     * The sum of every delta passed to render; it drives both the circling and the pulse.
     */
    private float time;

    public FireflyRenderer() {
        // Static mesh of 4 vertices and 6 indices, with each vertex laid out as x, y, z, u, v.
        quad = new Mesh(true, 4, 6, VertexAttribute.Position(), VertexAttribute.TexCoords(0));
        // v is 1 on the bottom edge and 0 on the top, so the pixmap's first row lands on the
        // quad's top edge.
        quad.setVertices(new float[] {
                -SIZE, -SIZE, 0f, 0f, 1f,
                SIZE, -SIZE, 0f, 1f, 1f,
                SIZE, SIZE, 0f, 1f, 0f,
                -SIZE, SIZE, 0f, 0f, 0f });
        // Two triangles, 0-1-2 and 2-3-0, fill the square.
        quad.setIndices(new short[] {0, 1, 2, 2, 3, 0});

        // A round, warm yellow dot whose alpha falls off towards the edge.
        Pixmap pixmap = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                // d is the pixel's distance from the centre 7.5,7.5, divided by 7.5. Pixel 7,7
                // gives d of about 0.09 and alpha of about 0.91; pixel 0,7 gives d just over 1 and
                // alpha 0, so the corners stay clear.
                float d = Vector3.len(x - 7.5f, y - 7.5f, 0f) / 7.5f;
                float alpha = MathUtils.clamp(1f - d, 0f, 1f);
                pixmap.drawPixel(x, y, Color.rgba8888(1f, 0.9f, 0.4f, alpha));
            }
        }
        glow = new Texture(pixmap);
        // The pixmap is released as soon as the texture has been made from it.
        pixmap.dispose();

        for (int i = 0; i < COUNT; i++) {
            offsets[i] = new Vector3(MathUtils.random(-SPREAD, SPREAD), MathUtils.random(-SPREAD, SPREAD) * 0.5f, MathUtils.random(-SPREAD, SPREAD));
            // Each dot gets a phase between 0 and 2π, which keeps the dots from circling and
            // pulsing in step.
            phases[i] = MathUtils.random(MathUtils.PI2);
        }
    }

    /**
     * Each dot circles slowly around its own place in the swarm and pulses in size.
     */
    public void render(ShaderProgram shader, CameraController cameraController, float delta) {
        time += delta;
        Camera camera = cameraController.getCamera();
        // For example, a camera at the origin facing -z puts the centre at 0,0,-14.
        center.set(camera.direction).scl(DISTANCE).add(camera.position);
        // The rotation is read from the view matrix with normalized axes; conjugating it inverts
        // that rotation, so each quad faces the camera.
        camera.view.getRotation(facing, true);
        facing.conjugate();

        // Additive blending: each glow adds its alpha-weighted colour to whatever is already
        // drawn.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        glow.bind();
        shader.begin();
        // The sampler reads from texture unit 0.
        shader.setUniformi("u_diffuse", 0);
        // a_wind is held at zero for every vertex of the quad.
        shader.setAttributef("a_wind", 0f, 0f, 0f, 0f);
        for (int i = 0; i < COUNT; i++) {
            // Each dot's angle grows by 0.4 radians per second, starting from its own phase.
            float t = time * 0.4f + phases[i];
            // The dot circles with radius 0.6 in x and z and bobs by 0.3 in y at 1.7 times that
            // rate, around its offset plus the centre.
            position.set(offsets[i]).add(MathUtils.cos(t) * 0.6f, MathUtils.sin(t * 1.7f) * 0.3f, MathUtils.sin(t) * 0.6f).add(center);
            // pulse ranges from 0.2 to 1.0, so the quad spans between 0.032 and 0.16 units.
            float pulse = 0.6f + 0.4f * MathUtils.sin(time * 3f + phases[i]);
            // The per-dot model transform is folded into camera.combined, so u_projView receives
            // the whole transform for this dot.
            transform.set(camera.combined).translate(position).rotate(facing).scale(pulse, pulse, pulse);
            shader.setUniformMatrix("u_projView", transform);
            quad.render(shader, GL20.GL_TRIANGLES);
        }
        shader.end();
        // Sets plain replacement blending, so later draws are not additive.
        Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ZERO);
    }

    public void dispose() {
        quad.dispose();
        glow.dispose();
    }
}
