package com.telleria.Kiwano3dFramework.camera.control;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * Smoothly changes camera direction to given direction or target, and tracks the point the camera focuses on
 */
public class CameraAnchor {
    private Camera camera;

    private float speed;
    private MutableVector3 target;
    private MutableVector3 desiredDirection;
    private MutableVector3 focus;
    private boolean initialized;
    private MutableVector3 hitPoint;
    private MutableVector3 planeNormal;
    private Plane groundPlane;
    private Ray pickRay;

    private Vector3 tempPosition = new Vector3();

    /**
     * Constructor
     * @param camera camera that is moved by this class
     */
    CameraAnchor(Camera camera){
        this.camera = camera;
        desiredDirection = new MutableVector3();
        focus = new MutableVector3();
        initialized = false;
        hitPoint = new MutableVector3();
        /*
        Pay attention: below variable are shared between different functions, they are
        only to avoid allocations in hotspots
        and should be used only in functions they are declared in
         */
        planeNormal = new MutableVector3();
        // The plane and ray are allocated once and then re-set every frame in updateFocus.
        groundPlane = new Plane(hitPoint, planeNormal, planeNormal);
        pickRay = new Ray(planeNormal, planeNormal);
    }

    /**
     * Sets desired direction pointing from camera towards given position
     * @param x x
     * @param y y
     * @param z z
     * @param speed speed used in linear interpolation of direction
     */
    private void setDesiredPosition(float x, float y, float z, float speed){
        // hitPoint is also written by updateFocus, so the normalized direction is copied into
        // desiredDirection before this method returns.
        hitPoint.set(x, y, z);
        hitPoint.sub(camera.position);
        // If the point equals the camera position, the vector is zero and nor leaves it zero.
        hitPoint.nor();
        desiredDirection.set(hitPoint);
        this.speed = speed;
    }

    /**
     * When using target, focus is towards target
     */
    private void updateFocus(float delta){
        if(target != null) {
            // The lerp factor is delta * speed. For example, 0.016 * 5 = 0.08, so focus covers 8%
            // of the remaining gap each frame. A factor above 1 overshoots.
            focus.lerp(target, delta * speed);
        }
        else {
            // calculate point being middle of the direction of camera on ground
            groundPlane.set(hitPoint.set(0, 0, 0), planeNormal.set(0, 1, 0));
            pickRay.set(camera.position, camera.direction);
            // The ground is the y = 0 plane. When the camera looks level or upward there is no
            // hit, and focus keeps its previous value.
            if(Intersector.intersectRayPlane(pickRay, groundPlane, hitPoint))
                focus.set(hitPoint);
        }
    }

    private void updateTarget(float delta){
        if(target != null){
            // The direction is recomputed every frame because the target is held by reference and
            // may move.
            setDesiredPosition(target.x, target.y, target.z, speed);
        }
    }

    /**
     * updates camera's direction by lerping current rotation to desired
     */
    private void updateDirection(float delta){
        camera.direction.lerp(desiredDirection, delta * speed);
    }

    public MutableVector3 getFocus(){
        return focus;
    }

    void update(float delta){
        // The target is updated first so that desiredDirection is current before the direction
        // lerps toward it.
        updateTarget(delta);
        updateDirection(delta);
        updateFocus(delta);
    }

    void setTarget(MutableVector3 target, float speed){
        this.target = target;
        this.speed = speed;
        // Focus is seeded at camera.position + direction only on the first call. After that it
        // moves only by lerp.
        if(!initialized){
            tempPosition.set(camera.position);
            focus.set(tempPosition.add(camera.direction));
            initialized = true;
        }
    }

    void setDirection(MutableVector3 direction, float speed) {
        // Clearing the target puts updateFocus into ground-plane mode and stops updateTarget from
        // overwriting desiredDirection.
        target = null;
        desiredDirection.set(direction);
        this.speed = speed;
    }
}
