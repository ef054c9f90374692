/*
 * Each update copies the anchor's focus into lookTarget, lets the orbit rotator and then the pitch
 * controller move the camera around it, and finally aims the camera at it. Both helpers reach the
 * camera, lookTarget, tmpVector and the CameraController through this object.
 */
package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

class OrientationController {
    MutableVector3 lookTarget;
    CameraController controller;
    Camera camera;
    Vector3 tmpVector = new Vector3();
    OrbitRotator orbitRotator;
    PitchController pitchController;

    OrientationController(Camera camera, CameraController controller) {
        this.camera = camera;
        this.controller = controller;
        orbitRotator = new OrbitRotator(this);
        pitchController = new PitchController(this);
        lookTarget = new MutableVector3();
    }

    void update(float delta){
        lookTarget.set(controller.anchor.getFocus());
        orbitRotator.update(delta);
        pitchController.update(delta);
        camera.lookAt(lookTarget.getX(), lookTarget.getY(), lookTarget.getZ());
    }

}
