/*
 * While active, asks the owning FollowController to pivot toward the point lying distance short of
 * target along the camera-to-target line. It reuses the owner's tempPosition scratch vector and
 * writes into the owner's shared pivotPoint.
 */
package com.telleria.Kiwano3dFramework.camera.control;

import com.telleria.Kiwano3dFramework.math.MutableVector3;

class DistanceTracker {
    private final FollowController owner;
    boolean active;
    float distance;
    MutableVector3 target;

    DistanceTracker(FollowController owner){
        this.owner = owner;
        this.active = false;
        target = new MutableVector3();
    }

    void update(float delta){
        if(active) {
            owner.tempPosition.set(target);
            float oldDist = owner.tempPosition.sub(owner.camera.position).len();
            MutableVector3 direction = new MutableVector3();
            owner.tempPosition.set(target);
            direction.set(owner.tempPosition.sub(owner.camera.position));
            direction.nor();
            MutableVector3 pivot = owner.pivotPoint;
            owner.tempPosition.set(owner.camera.position);
            // Camera at origin, target (0,0,10), distance 4: oldDist is 10, so the pivot is
            // (0,0,6).
            pivot.set(owner.tempPosition.add(direction.scl(oldDist - distance)));
            owner.setPivot(pivot.x, pivot.y, pivot.z, 0.5f);
        }
    }
}
