/*
 * Eases a perspective camera's field of view toward targetFov, moving zoomSpeed per unit of delta.
 * The camera must be a PerspectiveCamera, which is checked only by an assert.
 */
package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;

/**
 * control camera's zoom by resizing perspective camera's field of view
 */
public class ZoomController {
    private float maxFov;
    private float minFov;
    private float targetFov;

    private float zoomSpeed;
    private PerspectiveCamera camera;

    public ZoomController(Camera camera, float minimalFov, float maximalFov){
        assert(camera instanceof PerspectiveCamera);
        this.camera = (PerspectiveCamera)camera;
        minFov = minimalFov;
        maxFov = maximalFov;
    }

    public void update(float delta){
        float newFov = CollisionUtil.approach(camera.fieldOfView, targetFov, zoomSpeed * delta);
        // A step that would leave the minFov to maxFov range is skipped rather than clamped to the
        // bound, so the field of view stays at its last in-range value.
        if(!CollisionUtil.isInRange(newFov, minFov, maxFov))
            return;
        camera.fieldOfView = newFov;
    }

    public void setFovTarget(float targetFov, float zoomSpeed){
        this.targetFov = targetFov;
        this.zoomSpeed = zoomSpeed;
    }
}
