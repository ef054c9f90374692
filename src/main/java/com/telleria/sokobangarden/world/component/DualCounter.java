package com.telleria.sokobangarden.world.component;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;

/** Grid component whose x and z values can be stepped up and down. */
public class DualCounter extends GridComponent implements Cloneable
{


	/**
	 * Instantiates a new component.
	 * 
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param z
	 *            the z
	 */
	public DualCounter(int x, int y, int z)
	{
		super(x, y, z);
	}


	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Both clone and copy return the superclass clone cast to DualCounter. A result of any
		// other class makes the cast throw ClassCastException.
		return copy();
	}

	/** Increments x. */
	public void incrementX()
	{
		// There is no bounds check in these steps, so a coordinate can go negative or leave the
		// grid.
		this.gridX++;
	}

	/** Decrements x. */
	public void decrementX()
	{
		this.gridX--;
	}

	/** Increments z. */
	public void incrementZ()
	{
		this.gridZ++;
	}

	/** Decrements z. */
	public void decrementZ()
	{
		this.gridZ--;
	}

	/**
	 * Copies this component.
	 * 
	 * @return the copy
	 * @throws CloneNotSupportedException the clone not supported exception
	 */
	public DualCounter copy() throws CloneNotSupportedException
	{
		return (DualCounter) super.clone();
	}
}
