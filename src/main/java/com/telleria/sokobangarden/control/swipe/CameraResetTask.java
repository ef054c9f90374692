package com.telleria.sokobangarden.control.swipe;

import com.badlogic.gdx.utils.Timer;
import com.telleria.sokobangarden.GameContext;

/** Resumes the input gate. */
class CameraResetTask extends Timer.Task
{
	/** The listener. */
	final SwipeListener listener;

	/**
	 * Create the class.
	 * 
	 * @param inReceiver
	 *            caller
	 */
	CameraResetTask(final SwipeListener inReceiver)
	{
		listener = inReceiver;
	}

	@Override
	public void run()
	{
		// This undoes the suspend made in onPinch when a pinch starts.
		GameContext.getInstance().getInputGate().unsuspend();
	}
};
