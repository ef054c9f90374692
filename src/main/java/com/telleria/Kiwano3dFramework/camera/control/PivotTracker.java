/*
 * Eases the camera of its FollowController toward a pivot by moving that camera's position on each
 * call.
 */
package com.telleria.Kiwano3dFramework.camera.control;

import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * Moves the camera toward a pivot point. Each setPivot call covers the fraction speed of the
 * remaining way, so repeated calls per frame ease the camera in.
 */
class PivotTracker {
    private final FollowController owner;
    /**
     * Reused on every call, so no vector is allocated per frame.
     */
    private final MutableVector3 pivot = new MutableVector3();

    PivotTracker(FollowController owner){
        this.owner = owner;
    }

    void setPivot(float x, float y, float z, float speed){
        pivot.set(x, y, z);
        // With speed 0.1, a camera at x 0 and a pivot at x 10, successive calls reach 1 and then
        // 1.9.
        owner.camera.position.lerp(pivot, speed);
    }
}
