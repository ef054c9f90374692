package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

/** A class that sets camera properties
 * each update it updates its followController -> anchor -> orientation -> zoom
 */

public class CameraController {
    /**
     * These fields are package-private so the sub-controllers can reach each other through this
     * class.
     */
    FollowController followController;
    CameraAnchor anchor;
    OrientationController orientationController;
    ZoomController zoomController;
    private Camera camera;

    /**
     * The camera must be a PerspectiveCamera, because ZoomController casts it.
     */
    public CameraController(Camera camera, float minFov, float maxFov){
        this.camera = camera;
        followController = new FollowController(camera);
        anchor = new CameraAnchor(camera);
        orientationController = new OrientationController(camera, this);
        zoomController = new ZoomController(camera, minFov, maxFov);
    }

    private void stabilizeUp(){
        // The step of 0.2 is applied per call and is not scaled by delta, so how fast up.y settles
        // depends on the frame rate.
        camera.up.y = CollisionUtil.approach(camera.up.y, 1f, 0.2f);
    }

    public Camera getCamera(){
        return camera;
    }

    /**
     * Order matters: position follows first, then direction and focus, then orbit and pitch aim at
     * that focus, then zoom. camera.update() runs last so the matrices reflect every change.
     */
    public void update(float delta){
        followController.update(delta);
        anchor.update(delta);
        orientationController.update(delta);
        zoomController.update(delta);
        stabilizeUp();
        camera.update();
    }

    public void setFovTarget(float targetFov, float zoomSpeed){
        zoomController.setFovTarget(targetFov, zoomSpeed);
    }

    /**
     * rotates camera towards given direction
     * @param targetDirection target direction
     * @param speed speed of moving
     */
    public void setDirection(MutableVector3 targetDirection, float speed) {
        // This clears any look target set by setTarget.
        anchor.setDirection(targetDirection, speed);
    }

    /**
     * moves camera to follow given target.
     * @param targetPosition target position
     * @param offset offset to target position that will be followed
     * @param speed speed of moving
     */
    public void followTarget(MutableVector3 targetPosition, Vector3 offset, float speed){
        followController.followTarget(targetPosition, offset, speed);
    }

    /**
     * rotates camera to look at given target.
     * @param targetPosition target position
     * @param speed speed of moving
     */
    public void setTarget(MutableVector3 targetPosition, float speed){
        anchor.setTarget(targetPosition, speed);
    }
}
