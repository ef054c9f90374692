package com.telleria.sokobangarden.world.component;

/**
 * Movement state of a MovingBody.
 */
public enum MoveState
{
	/** Accelerating. */
	acceleration,
	/** Moving at steady speed. */
	steady,
	/** Breaking. */
	breaking,
	/** Waiting. */
	waiting;
}
