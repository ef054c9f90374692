/*
 * Extends libGDX Vector3 with getters and setters for each axis and a readable toString. It
 * implements Component so a vector can be used as one.
 */
package com.telleria.Kiwano3dFramework.math;

import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * Class that adds getters and setters to vector3
 */
public class MutableVector3 extends Vector3 implements Component {
    public MutableVector3(){
        super(0, 0, 0);
    }

    public MutableVector3(float x, float y, float z){
        super(x, y, z);
    }

    /**
     * Copies v's coordinates, so later changes to v do not affect this vector.
     */
    public MutableVector3(Vector3 v){
        super(v.x, v.y, v.z);
    }

    public float getX(){
        return x;
    }

    public void setX(float x){
        this.x = x;
    }

    public float getY(){
        return y;
    }

    public void setY(float y){
        this.y = y;
    }

    public float getZ(){
        return z;
    }

    public void setZ(float z){
        this.z = z;
    }



    @Override
    public String toString() {
        return "x: " + x + " ,y:" + y + " ,z:" + z;
    }
}
