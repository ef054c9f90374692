/*
 * Yaws the camera position around the owner's lookTarget in the horizontal plane, spreading the
 * pending yaw over frames at yawRate per unit of delta. After each move it hands the change in
 * position to the follow controller as extra offset, so following keeps the rotated spot.
 */
package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * rotates camera around given point around the y axis
 */
class OrbitRotator {
    final private OrientationController owner;

    private float yawRate;
    private MutableVector3 previous;
    private float yawRemaining;
    private MutableVector3 delta;

    OrbitRotator(OrientationController owner){
        this.owner = owner;
        previous = new MutableVector3();
        delta = new MutableVector3();
    }

    void update(float delta){
        float yawChange = CollisionUtil.approach(0, yawRemaining, yawRate * delta);
        yawRemaining -= yawChange;
        this.previous.set(owner.camera.position);
        this.rotateAround(owner.camera.position, owner.lookTarget, yawChange);
        owner.tmpVector.set(owner.camera.position);
        this.delta.set(owner.tmpVector.sub(previous));
        owner.controller.followController.addOffset(this.delta);
    }

    /**
     * Rotates position about the vertical line through target by angle degrees, leaving y
     * untouched. For example, position (1,0,0) around the origin by 90 gives (0,0,1).
     */
    void rotateAround(Vector3 position, Vector3 target, float angle){
        float cos = MathUtils.cosDeg(angle);
        float sin = MathUtils.sinDeg(angle);
        float x = position.x;
        // x and z are cached because position.x is overwritten before position.z is computed.
        float z = position.z;
        position.x =   (x - target.x) * cos - (z - target.z) * sin + target.x;
        position.z =   (x - target.x) * sin + (z - target.z) * cos + target.z;
    }

}
