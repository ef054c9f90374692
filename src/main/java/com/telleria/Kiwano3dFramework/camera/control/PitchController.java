/*
 * Tilts the camera up and down around lookTarget, spreading the pending pitch over frames at
 * pitchRate per unit of delta. Each step moves the camera to where its view ray meets the
 * horizontal plane through the target. It then turns the view direction and backs away along it by
 * the same distance. The net movement is reported to the follow controller as extra offset.
 */
package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * tilts camera up and down around the point it looks at
 */
class PitchController {
    private final OrientationController owner;
    private float pitchRate;
    Quaternion rotation;
    /**
     * Shared scratch vector: it is the rotation axis in rotateVector and the plane normal in
     * moveTowardPoint, so its contents never survive between those calls.
     */
    private MutableVector3 tmpVector;
    private float pitchRemaining;
    private Plane plane;
    private MutableVector3 planePoint;
    private MutableVector3 previousPosition;
    private MutableVector3 positionDelta;

    PitchController(OrientationController owner){
        this.owner = owner;
        tmpVector = new MutableVector3();
        planePoint = new MutableVector3();
        rotation = new Quaternion(new MutableVector3(), 0f);
        plane = new Plane(tmpVector, planePoint, planePoint);
        previousPosition = new MutableVector3();
        positionDelta = new MutableVector3();
    }

    /**
     * Rotates v in place by degrees about direction crossed with up, which is the camera's
     * sideways axis.
     */
    private void rotateVector(Vector3 v, float degrees){
        MutableVector3 axis = tmpVector;
        axis.set(owner.camera.direction);
        axis.crs(owner.camera.up);
        rotation.set(axis, degrees);
        rotation.transform(v);
    }

    private void moveTowardPoint(MutableVector3 target, float pitchChange){
        plane.set(target, tmpVector.set(0,1,0));
        owner.camera.lookAt(target.x, target.y, target.z);
        owner.camera.update();
        Ray ray = new Ray(owner.camera.position, owner.camera.direction);
        MutableVector3 intersection = new MutableVector3(0,0,0);
        Intersector.intersectRayPlane(ray, plane, intersection);
        // This is the camera's distance from the plane hit point, and it is kept so the camera
        // ends up the same distance from it after the turn.
        float distance = intersection.dst(owner.camera.position);

        owner.camera.position.set(intersection);
        rotateVector(owner.camera.direction, pitchChange);
        // The copy is needed because scl changes the vector it is called on, and camera.direction
        // must stay unscaled.
        owner.tmpVector.set(owner.camera.direction);
        MutableVector3 cameraTranslationPivot = new MutableVector3(owner.tmpVector.scl(-distance));
        // Backing off along the turned direction: 10 units from the pivot before gives 10 units
        // along the new direction after.
        owner.camera.translate(cameraTranslationPivot.x, cameraTranslationPivot.y, cameraTranslationPivot.z);
    }

    void update(float delta){
        // Stops once the view is within 0.1 of straight down or straight up while the pending
        // pitch pushes further that way. The rest of the pending pitch is then dropped.
        boolean pitchDownAndAtBottom = pitchRemaining < 0 && (owner.camera.direction.dst(0, -1, 0) < 0.1f);
        boolean pitchUpAndAtTop = pitchRemaining > 0 && (owner.camera.direction.dst(0, 1, 0) < 0.1f);

        if( pitchDownAndAtBottom | pitchUpAndAtTop ){//if looking up and is really close to look up, or the analogous case for down
            pitchRemaining = 0;
        }
        else {
            float pitchChange = CollisionUtil.approach(0, pitchRemaining, pitchRate * delta);
            pitchRemaining -= pitchChange;
            previousPosition.set(owner.camera.position);
            moveTowardPoint(owner.lookTarget, pitchChange);
            owner.tmpVector.set(owner.camera.position);
            positionDelta.set(owner.tmpVector.sub(previousPosition));
            // Without this offset, the OffsetTracker would ease the camera back to its position
            // before the pitch.
            owner.controller.followController.addOffset(positionDelta);
        }
    }
}
