package com.telleria.sokobangarden.control.swipe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.entities.picking.CellPicker;
import com.telleria.Kiwano3dFramework.input.TouchDispatcher;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.camera.ViewMode;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;
import com.telleria.sokobangarden.level.GameScreen;

/** Owns the touch dispatcher and tells swipe directions apart. */
public class SwipeController
{

	/** The field of view when the zoom gesture started. */
	float baseFieldOfView;

	/** The touch dispatcher. */
	TouchDispatcher gestureDetector;

	/** The camera controller. */
	com.telleria.Kiwano3dFramework.camera.control.CameraController camera;

	/** The gameplay screen. */
	GamePlayScreen screen;

	/** The cell picker. */
	CellPicker picker;

	/** The game screen. */
	GameScreen level;

	/**
	 * Creates the controller.
	 * 
	 * @param inLevel the game screen
	 * @param inController the camera controller
	 * @param inScreen the gameplay screen
	 */
	public SwipeController(GameScreen inLevel, com.telleria.Kiwano3dFramework.camera.control.CameraController inController,
													GamePlayScreen inScreen)
	{
		// The picker is built once, over the entities of the given screen and the grid held by the
		// game context.
		this.camera = inController;
		this.screen = inScreen;

		final Grid theGrid = GameContext.getInstance().getGrid();
		this.picker = new CellPicker(inLevel.getGrid(), theGrid);

		level = inLevel;

		// Called after every field is set, since the listener it creates reads level and camera
		// whenever a gesture arrives.
		initGestureDetector();

	}

	/**
	 * Whether the given parameters represents east-bound swipe.
	 * 
	 * @param inVelX the in vel x
	 * @param inVelY the in vel y
	 * 
	 * @return true, if is swipe east
	 */
	final boolean isSwipeEast(final float inVelX, final float inVelY)
	{
		boolean theSwipeEast = false;
		final ViewMode theMode = GameContext.getInstance()
				.getCameraController().getViewMode();
		// In the two zero-degree views the tests compare the velocity components through abs.
		// Every other view uses the diagonal quadrant tests in the else branch.
		final boolean isZeroView = theMode.equals(ViewMode.DEGREE_0_ISO)
				|| theMode.equals(ViewMode.DEGREE_0_TOP_DOWN);

		if (isZeroView)
		{
			theSwipeEast =
					inVelY > CollisionUtil.abs(inVelX)
							&& CollisionUtil.abs(inVelX) < 50f
							&& inVelY > 50f;
		}
		else
		{
			// In the other views the four directions are disjoint quadrants. East needs x > 50 and
			// y > 50, so (80, 60) is east and (80, -60) is north. A fling with either component
			// within ±50 matches no direction.
			theSwipeEast = inVelX > 50f && inVelY > 50f;
		}

		return theSwipeEast;
	}

	/**
	 * Whether the given parameters represents west-bound swipe.
	 * 
	 * @param inVelX the in vel x
	 * @param inVelY the in vel y
	 * 
	 * @return true, if is swipe west
	 */
	final boolean isSwipeWest(final float inVelX, final float inVelY)
	{
		boolean theSwipeWest = false;
		final ViewMode theMode = GameContext.getInstance()
				.getCameraController().getViewMode();
		final boolean isZeroView = theMode.equals(ViewMode.DEGREE_0_ISO)
				|| theMode.equals(ViewMode.DEGREE_0_TOP_DOWN);

		if (isZeroView)
		{
			theSwipeWest =
					CollisionUtil.abs(inVelY) > CollisionUtil.abs(inVelX)
							&& CollisionUtil.abs(inVelX) < 50f
							&& inVelY < -50f;
		}
		else
		{
			// This mirrors east: both components must be below -50.
			theSwipeWest = inVelX < -50f && inVelY < -50f;
		}

		return theSwipeWest;
	}

	/**
	 * Whether the given parameters represents north-bound swipe.
	 * 
	 * @param inVelX the in vel x
	 * @param inVelY the in vel y
	 * 
	 * @return true, if is swipe north
	 */
	final boolean isSwipeNorth(final float inVelX, final float inVelY)
	{
		boolean theSwipeNorth = false;
		final ViewMode theMode = GameContext.getInstance()
				.getCameraController().getViewMode();
		final boolean isZeroView = theMode.equals(ViewMode.DEGREE_0_ISO)
				|| theMode.equals(ViewMode.DEGREE_0_TOP_DOWN);

		if (isZeroView)
		{
			theSwipeNorth =
					CollisionUtil.abs(inVelX) > CollisionUtil.abs(inVelY)
							&& inVelX > 50f
							&& CollisionUtil.abs(inVelY) < 50f;
		}
		else
		{
			// North needs x above 50 and y below -50.
			theSwipeNorth = inVelX > 50f && inVelY < -50f;
		}

		return theSwipeNorth;
	}

	/**
	 * Whether the given parameters represents south-bound swipe.
	 * 
	 * @param inVelX the in vel x
	 * @param inVelY the in vel y
	 * 
	 * @return true, if is swipe south
	 */
	final boolean isSwipeSouth(final float inVelX, final float inVelY)
	{
		boolean theSwipeSouth = false;
		final ViewMode theMode = GameContext.getInstance()
				.getCameraController().getViewMode();
		final boolean isZeroView = theMode.equals(ViewMode.DEGREE_0_ISO)
				|| theMode.equals(ViewMode.DEGREE_0_TOP_DOWN);

		if (isZeroView)
		{
			theSwipeSouth =
					CollisionUtil.abs(inVelX) > CollisionUtil.abs(inVelY)
							&& inVelX < -50f
							&& CollisionUtil.abs(inVelY) < 50f;
		}
		else
		{
			// South mirrors north: x below -50 and y above 50.
			theSwipeSouth = inVelX < -50f && inVelY > 50f;
		}

		return theSwipeSouth;
	}

	/**
	 * Sets up the touch dispatcher.
	 */
	public void initGestureDetector()
	{
		// Sizes are 1.5 times the screen density in pixels per centimetre. For example, at 64
		// px/cm the width is 96. Only the x density is rounded before scaling.
		final float thePpcX = MathUtils.round(Gdx.graphics.getPpcX());
		final int thePanAreaWidth = MathUtils.round(thePpcX * 1.5f);
		final int thePanAreaHeight = MathUtils.round(Gdx.graphics.getPpcY() * 1.5f);

		// The cast applies before the doubling. The value is already rounded, so this is twice the
		// rounded x density, for example 128 at 64 px/cm.
		this.gestureDetector = new TouchDispatcher(thePanAreaWidth,
				thePanAreaHeight, thePanAreaWidth,
				thePanAreaWidth, (int) thePpcX * 2, 1.5f,
				true, new SwipeListener(this));

	}

	/**
	 * Gets the touch dispatcher.
	 * 
	 * @return the touch dispatcher
	 */
	public TouchDispatcher getGestureDetector()
	{
		return gestureDetector;
	}
}
