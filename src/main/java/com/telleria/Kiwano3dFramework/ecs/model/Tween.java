/*
 * Tracks the state of one timed movement: start begins it, resetting velocity and elapsed time and
 * clearing finished, while nothing in this class advances elapsed.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.KiwanoUtils.interpolation.Interpolator;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class Tween implements Duplicable, Component, Cloneable {

	public float startX, startY, startZ;
	public float velocityX, velocityY, velocityZ;
	public float duration, inverseDuration, elapsed;
	public Interpolator easing;
	public boolean finished = true;
	
	public Tween copy() throws CloneNotSupportedException {
		return (Tween) super.clone();
	}
	
	public void start(float startX, float startY, float startZ, float duration, Interpolator easing) {
		velocityX = velocityY = velocityZ = 0;
		this.startX = startX;
		this.startY = startY;
		this.startZ = startZ;
		this.duration = duration;
		// Precomputed reciprocal: a duration of 0.5 gives 2.0, and a duration of 0 gives positive
		// infinity, since float division does not throw.
		inverseDuration = 1f / duration;
		elapsed = 0;
		finished = false;
		this.easing = easing;
	}
	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return copy();
	}
}
