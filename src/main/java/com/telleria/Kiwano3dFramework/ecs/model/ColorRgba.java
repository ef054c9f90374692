/*
 * Holds one RGBA color as four float channels an entity can carry as a component; the no-argument
 * constructor delegates with every channel at 1.0, giving opaque white.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class ColorRgba implements Component {

	private float red;
	private float green;
	private float blue;
	private float alpha;

	public ColorRgba() {
		this(1.0f, 1.0f, 1.0f, 1.0f);
	}
	/**
	 * Values are stored as given, with no clamping to any range.
	 */
	public ColorRgba(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public float getRed() {
		return red;
	}

	public void setRed(float red) {
		this.red = red;
	}

	public float getGreen() {
		return green;
	}

	public void setGreen(float green) {
		this.green = green;
	}

	public float getBlue() {
		return blue;
	}

	public void setBlue(float blue) {
		this.blue = blue;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
