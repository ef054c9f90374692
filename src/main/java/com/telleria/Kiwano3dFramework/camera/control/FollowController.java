package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * Moves camera position to follow given target
 */
class FollowController {
    /**
     * This is a scratch vector shared with DistanceTracker.
     */
    Vector3 tempPosition = new Vector3();
    Camera camera;
    PivotTracker pivotTracker;
    OffsetTracker offsetTracker;
    DistanceTracker distanceTracker;


    /**
     * pivotPoint is the output written by OffsetTracker and DistanceTracker each frame.
     */
    MutableVector3 pivotPoint;

    private MutableVector3 rayPoint;
    private MutableVector3 planePoint;
    private Plane plane;
    private Ray ray;


    FollowController(Camera camera){
        this.camera = camera;
        pivotTracker = new PivotTracker(this);
        offsetTracker = new OffsetTracker(this);
        distanceTracker = new DistanceTracker(this);

        pivotPoint = new MutableVector3(0, 0, 0);
        rayPoint = new MutableVector3(0, 0, 0);
        planePoint = new MutableVector3(0, 0, 0);
        plane = new Plane(pivotPoint, rayPoint, planePoint);
        ray = new Ray(rayPoint, rayPoint);
    }

    void update(float delta) {
        // The distance tracker runs before the offset tracker, and the offset tracker overwrites
        // pivotPoint.
        distanceTracker.update(delta);
        offsetTracker.update(delta);
    }

    /**
     * moves camera to have focus at (x,y,z)
     * @param x x
     * @param y y
     * @param z z
     * @param speed speed of moving
     */
    void setPivot(float x, float y, float z, float speed){
        pivotTracker.setPivot(x, y, z, speed);
    }

    /**
     * moves camera to have same focus as previously, but in other place
     */
    public void addOffset(MutableVector3 offset){
        // Offsets accumulate and are never cleared by followTarget, so earlier orbit and pitch
        // moves persist across follow targets.
        offsetTracker.addOffset(offset);
    }

    /**
     * moves camera to follow a specific target
     * @param targetPosition position of target to follow
     * @param positionOffset offset to target position that will be followed
     * @param speed speed of moving
     */
    void followTarget(MutableVector3 targetPosition, Vector3 positionOffset, float speed){
        // The target is held by reference, so moving it moves the followed point. The offset is
        // copied.
        offsetTracker.startFollow(targetPosition, positionOffset, speed);
    }

}
