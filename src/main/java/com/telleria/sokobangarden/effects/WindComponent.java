/*
 * Gives an entity one mutable vector that sway tweens write into. The field is package-visible, so
 * WindSwayStart reaches it without the getter.
 */
package com.telleria.sokobangarden.effects;

import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * Holds one position vector that effects change in place through setX, setY and setZ, so the
 * vector itself is never replaced.
 */
public class WindComponent implements Component {

    //the wind vector that sways the mesh
    MutableVector3 windForce = new MutableVector3();

    /**
     * Returns the same instance on every call, so a caller that keeps it sees each later change
     * the tweens make.
     */
    public MutableVector3 getWindForce() {
        return windForce;
    }
}
