/*
 * Holds one particle's position, velocity and timing as public fields for other code to advance.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.KiwanoUtils.interpolation.Interpolator;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class Particle implements Duplicable, Component, Cloneable {

	public float x, y, z;
	public float velX, velY, velZ;
	public float duration, elapsed, inverseDuration;
	public Interpolator easing;
	/**
	 * Particles start finished.
	 */
	public boolean finished = true;
	
	/**
	 * Shallow clone: the copy shares the same easing Interpolator object with the source and keeps
	 * its finished flag.
	 */
	public Particle copy() throws CloneNotSupportedException {
		return (Particle) super.clone();
	}
	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return copy();
	}
}
