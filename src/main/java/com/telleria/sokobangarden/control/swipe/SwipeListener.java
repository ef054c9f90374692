package com.telleria.sokobangarden.control.swipe;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.utils.Timer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.input.GestureCallback;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.input.InputGate;

/** Turns gestures into moves and camera zoom. */
class SwipeListener implements GestureCallback
{
	/** The handler. */
	final SwipeController handler;

	/**
	 * Create the callback.
	 * 
	 * @param inHandler the in handler
	 */
	SwipeListener(final SwipeController inHandler)
	{
		handler = inHandler;
	}

	@Override
	public void onPanEnd()
	{
		// The end of a pan dispatches UNKNOWN as its direction, with no path-tracing or canMove check.
		GameContext.getInstance().getInputGate()
			.dispatchMove(Direction.UNKNOWN, handler.level);

	}

	@Override
	public void onPan(final float inVelX, final float inVelY)
	{
		final InputGate theInputGate = GameContext.getInstance().getInputGate();
		// Flings are dropped while a path is traced or while the gate refuses moves.
		if (!theInputGate.isPathTracing())
		{
			if (theInputGate.canMove())
			{
				Logger.log(this, "insVelY: " + inVelY + ", inVelX:" + inVelX);
				// Each test is checked on its own rather than as else-if. If several match, each
				// dispatches a move, in the order north, south, east, west.
				if (handler.isSwipeNorth(inVelX, inVelY))
				{
					theInputGate.dispatchMove(Direction.NORTH,
							handler.level);
				}
	
				if (handler.isSwipeSouth(inVelX, inVelY))
				{
					theInputGate.dispatchMove(Direction.SOUTH,
							handler.level);
	
				}
	
				if (handler.isSwipeEast(inVelX, inVelY))
				{
					theInputGate.dispatchMove(Direction.EAST,
							handler.level);
				}
				if (handler.isSwipeWest(inVelX, inVelY))
				{
					theInputGate.dispatchMove(Direction.WEST,
							handler.level);
				}
			}
		}

	}

	@Override
	public void onTap(final int inX, final int inY, final int inPointer)
	{
	}

	@Override
	public void onMove(final int inX, final int inY,
																	final int inDeltaX, final int inDeltaY)
	{
	}

	@Override
	public void onMotion(final int inX, final int inY, final int inDeltaX,
																	final int inDeltaY, final int inPointer)
	{
	}

	@Override
	public void onPinch(final boolean inFirst, final float inStartDistance,
																						final float inCurrentDistance)
	{
		// inFirst marks the start of a pinch. The current field of view becomes the base, and the
		// gate stays suspended until the task scheduled in onPinchEnd resumes it.
		if (inFirst)
		{
			handler.baseFieldOfView = ((PerspectiveCamera) handler.camera.getCamera()).fieldOfView;
			GameContext.getInstance().getInputGate().suspend();
		}

		// The target moves half way toward the ratio-scaled base. With base 60 and distances 100
		// and 80, theDiff is 75, the delta is 7.5 and the target is 67.5.
		final float theDiff = ((inStartDistance / inCurrentDistance) * handler.baseFieldOfView);
		final float theDelta = (theDiff - handler.baseFieldOfView) * 0.5f;
		handler.camera.setFovTarget(
			theDelta + handler.baseFieldOfView,
			5.0f);

	}

	@Override
	public void onPinchEnd()
	{
		// The gate is resumed 0.125 s after the pinch ends, not at once.
		Timer.schedule(new CameraResetTask(this), 0.125f);
	}

	@Override
	public void onMultiTap(final int inX, final int inY, final int inCount)
	{
	}

	@Override
	public void onTouchDown(final int inX, final int inY, final int inPointer)
	{
	}

	@Override
	public void onTouchUp(final int inX, final int inY,
																final int inPointer)
	{
	}

}
