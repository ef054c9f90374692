/*
 * Extends MutableVector3 so a vector can be stored on an entity and duplicated; getters read the
 * inherited fields directly.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * A vector stored as a duplicable component.
 */
public class Vector3Snapshot extends MutableVector3 implements Duplicable, Component, Cloneable {

	public Vector3Snapshot(float x, float y, float z) {
		super(x, y, z);
	}

	/**
	 * Copies the three coordinates at construction, so later changes to the given vector do not
	 * reach this one; a null vector throws NullPointerException.
	 */
	public Vector3Snapshot(MutableVector3 vector3) {
		this(vector3.x, vector3.y, vector3.z);
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public float getZ() {
		return z;
	}

	public Vector3Snapshot copy() throws CloneNotSupportedException {
		return (Vector3Snapshot) super.clone();
	}

	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return copy();
	}
}
