/*
 * Eases the camera toward a followed target. Once startFollow sets a target, each update moves the
 * camera position toward target plus offset plus extraOffset, by a lerp fraction of speed times
 * delta.
 */
package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

class OffsetTracker {
    private final FollowController owner;
    MutableVector3 target;
    MutableVector3 offset;
    MutableVector3 extraOffset;

    boolean active;
    private float speed;

    OffsetTracker(FollowController owner){
        this.owner = owner;
        offset = new MutableVector3(0, 0, 0);
        extraOffset = new MutableVector3(0, 0, 0);
        active = false;
    }

    final void startFollow(MutableVector3 target, Vector3 offset, float speed) {
        active = true;
        this.offset.set(offset);
        // The target is held by reference, so later moves of that vector are followed.
        this.target = target;
        this.speed = speed;
    }

    void update(float delta) {
        // A null target turns following off until startFollow is called again.
        active &= target != null;
        if (active) {
            owner.pivotPoint.set(target);
            owner.pivotPoint.add(offset);
            owner.pivotPoint.add(extraOffset);
            owner.camera.position.lerp(owner.pivotPoint, speed * delta);
        }
    }

    /**
     * Offsets add up instead of replacing, so orbit and pitch moves from every frame stay in the
     * followed position.
     */
    void addOffset(MutableVector3 offset) {
        extraOffset.add(offset);
    }
}
