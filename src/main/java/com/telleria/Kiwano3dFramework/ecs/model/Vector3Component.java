/*
 * Holds three plain float values as public fields, zero by default, that an entity can carry as a
 * component and that can be duplicated.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * Component holding three mutable float values.
 */
public class Vector3Component implements Component, Duplicable, Cloneable {
	public float x, y, z;

	public Vector3Component() {
		this(0, 0, 0);
	}

	public Vector3Component(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	/**
	 * Shallow clone through Object.clone, which works because the class implements Cloneable; the
	 * float fields are copied by value.
	 */
	public Vector3Component copy() throws CloneNotSupportedException {
		return (Vector3Component) super.clone();
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setZ(float z) {
		this.z = z;
	}

	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return copy();
	}
}
