package com.telleria.sokobangarden.world.component;

import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

/** Describes the motion of a moving object. */
public class MovingBody implements Component
{
	/** The max speed, friction and brake rate. */
	public float
							maxSpeed = 0.5f,
							friction = 0.33333f,
							brakeRate = 0.4f;

	/** The values given to the constructor. */
	public final float
							initialMaxSpeed,
							initialFriction,
							initialBrakeRate;

	/** The current movement state. */
	public MoveState state;

	/** The next movement state. */
	public MoveState nextState;

	/** Whether the body is stopped. */
	public boolean stopped = false;

	/** The direction. */
	public Direction direction;

	/** The last direction. */
	private Direction lastDirection;

	/** Step counter. */
	public int stepped;

	/** Still counter. */
	public int still;

	/** The frame in which MovementSystem last handled this body. */
	public int handledFrame;

	/** While set, the last direction stays UNKNOWN. */
	private boolean lock;


	/**
	 * Gets the last direction.
	 * 
	 * @return the last direction
	 */
	public Direction getLastDirection()
	{
		return lastDirection;
	}

	/**
	 * Sets the last direction, or UNKNOWN while locked.
	 * 
	 * @param direction the direction
	 */
	public void setLastDirection(Direction direction)
	{
		// While lock is set, any direction is stored as UNKNOWN. When unlocked, the argument is
		// stored as given, including null.
		if (!lock)
			this.lastDirection=direction;
		else
		this.lastDirection = Direction.UNKNOWN;
	}


	/**
	 * Instantiates a new component.
	 * 
	 * @param maxSpeed
	 *            the max speed
	 * @param inFriction
	 *            the friction
	 * @param inBrakeRate
	 *            the brake rate
	 */
	public MovingBody(final float maxSpeed, final float inFriction,
																		final float inBrakeRate)
	{
		// The field defaults above are always replaced here. The initial copies keep the
		// constructor values after the live ones change.
		this.maxSpeed = maxSpeed;
		this.initialMaxSpeed = maxSpeed;
		this.friction = inFriction;
		this.initialFriction = inFriction;
		this.brakeRate = inBrakeRate;
		this.initialBrakeRate = inBrakeRate;
		// A new body starts waiting with no last direction. nextState and direction stay null
		// until assigned.
		this.state = MoveState.waiting;
		this.lastDirection = Direction.UNKNOWN;
		this.stepped = 0;
		this.still = 0;
		this.lock = false;
	}
}
