package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * Stores references to diffuse and normal textures.
 */
public class TexturePair implements Duplicable, Component, Cloneable {
	public EntityRegistry diffuse;
	public EntityRegistry normal;

	{
		diffuse = null;
		normal = null;
	}

	/**
	 * Shallow copy: the clone shares the same diffuse and normal references as the original.
	 */
	public TexturePair copy() throws CloneNotSupportedException {
		return (TexturePair) super.clone();
	}
	
	@Override
	public Object duplicate() throws CloneNotSupportedException {
		return copy();
	}
}
