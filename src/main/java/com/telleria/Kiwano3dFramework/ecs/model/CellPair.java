/*
 * Component recording an entity's current and previous level cells; it can be copied for
 * duplication.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * The level cell an entity is registered in and the one it was registered in before.
 */
public class CellPair implements Duplicable, Component, Cloneable {
	public EntityRegistry currentCell;
	public EntityRegistry previousCell;

	{
		// These match the null defaults the fields would get anyway.
		currentCell = null;
		previousCell = null;
	}

	/**
	 * Shallow copy: the clone shares the same cell references as the original.
	 */
	public CellPair copy() throws CloneNotSupportedException {
		// This works only because the class implements Cloneable; otherwise Object.clone would
		// throw.
		return (CellPair) super.clone();
	}
	
	@Override
	public Object duplicate() throws CloneNotSupportedException {
		// Returns the same shallow copy as copy().
		return copy();
	}
}
