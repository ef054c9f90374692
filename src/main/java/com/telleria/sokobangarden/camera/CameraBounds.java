/*
 * Keeps a camera focus point inside the board, with the board's extent shrunk by how much of it is
 * on screen. clampCamera takes distances between the point the ScreenPicker gives for the camera
 * and the points it gives for the right-middle and top-centre of the screen, and scales them by
 * the margin. It pulls the far corner in and pushes the near corner out by those distances,
 * weighted by factors that depend on the view mode. Then it clamps or centres each axis of the
 * point. The mode is read from the owning CameraController on every call, so the factors follow
 * mode switches.
 */
package com.telleria.sokobangarden.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.entities.LevelGrid;
import com.telleria.Kiwano3dFramework.entities.picking.ScreenPicker;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.sokobangarden.level.GameScreen;

public class CameraBounds {

	/**
	 * Shared by all instances; at 0.8 only 80% of each measured distance is used, so a measured 10
	 * units becomes 8.
	 */
	private static float margin = 0.8f;
	private CameraController controller;
	private Grid grid;
	private MutableVector3 centerWorld;
	private MutableVector3 topWorld;
	private MutableVector3 originWorld;
	private MutableVector3 maxCorner;
	private MutableVector3 minCorner;
	private ScreenPicker projector;

	public CameraBounds(Grid grid, CameraController controller) {
		
		this.controller = controller;
		this.grid = grid;
		this.centerWorld = new MutableVector3();
		this.topWorld = new MutableVector3();
		this.originWorld = new MutableVector3();
		this.maxCorner = new MutableVector3();
		this.minCorner = new MutableVector3();
		this.projector = new ScreenPicker(grid);
	
	}

	/**
	 * 1.2 in either 0-degree mode, otherwise 1.0; it scales vLength when pushing the near x corner
	 * inward.
	 */
	private float getWidthFactor() {
		
		final boolean degree0 = 
				controller.getViewMode().equals(ViewMode.DEGREE_0_TOP_DOWN)
				|| controller.getViewMode().equals(ViewMode.DEGREE_0_ISO);

		return degree0 ? 1.2f : 1.0f;
	}

	/**
	 * 1.5 in either 0-degree mode, otherwise 1.0; it scales vLength when pulling the far x corner
	 * inward.
	 */
	private float getDepthFactor() {
		
		final boolean degree0 = 
				controller.getViewMode().equals(ViewMode.DEGREE_0_TOP_DOWN)
				|| controller.getViewMode().equals(ViewMode.DEGREE_0_ISO);

		return degree0 ? 1.5f : 1.0f;
	}
	
	/**
	 * 1.5 in 0-degree modes; it scales centerDistance when pulling the far z corner inward.
	 */
	private float getMarginZ(){

		final boolean degree0 = 
				controller.getViewMode().equals(ViewMode.DEGREE_0_TOP_DOWN)
				|| controller.getViewMode().equals(ViewMode.DEGREE_0_ISO);
		
		return degree0 ? 1.5f : 1.0f;
	}
	
	/**
	 * 1.2 in 0-degree modes; it scales centerDistance when pushing the near z corner inward.
	 */
	private float getMarginX(){

		final boolean degree0 = controller.getViewMode().equals(ViewMode.DEGREE_0_TOP_DOWN)
				|| controller.getViewMode().equals(ViewMode.DEGREE_0_ISO);
		
		return degree0 ? 1.2f : 1.0f;
	}

	/**
	 * Modifies current in place and returns nothing. The board size comes from gameScreen's
	 * LevelGrid, and the screen projections use the framework camera control passed in.
	 */
	public void clampCamera(final Vector3 current,final GameScreen gameScreen,final com.telleria.Kiwano3dFramework.camera.control.CameraController cameraController) {
	


		final LevelGrid boardSize =  gameScreen.getGrid();
	
		projector.intersectCamera(cameraController,0, originWorld);
		projector.intersectScreen(cameraController,Gdx.graphics.getWidth(),
													Gdx.graphics.getHeight() / 2, 0, centerWorld);
		// The horizontal distance covered by the visible area; the projections use the current
		// window size.
		final float centerDistance = originWorld.dst(centerWorld) * margin;

		projector.intersectScreen(cameraController,Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight(), 0,topWorld);
		
		final float vLength = originWorld.dst(topWorld) * margin;
		
		final float maxX = grid.layerAt(boardSize.getSizeX());
		final float maxZ = grid.layerAt(boardSize.getSizeZ());

		maxCorner.set(maxX, 0, maxZ);
		// Example: maxZ 20 and centerDistance 8 in a 0-degree mode give 20 - 1.5 * 8 = 8.
		maxCorner.setZ(maxCorner.z - (getMarginZ() * centerDistance));
		maxCorner.setX(maxCorner.x - (getDepthFactor() * vLength));
		
		final float minX = grid.widthOf(0);
		final float minZ = grid.layerAt(0);

		(minCorner).set(minX, 0, minZ);
		// Example: minZ 0 and centerDistance 8 in a 0-degree mode give 0 + 1.2 * 8 = 9.6, which is
		// above the far z of 8 in the example above, so the centring branch below is taken.
		minCorner.setZ(minCorner.z + (getMarginX() * centerDistance));
		minCorner.setX(minCorner.x + (getWidthFactor() * vLength));

		// when the board is smaller than the visible area the camera is centred on it
		if (maxCorner.z < minCorner.z) {
			// With the corners above (near 9.6, far 8), z becomes 8.8 - 0.5 = 8.3; the -0.5 shifts
			// the centre half a unit down.
			current.z = (minCorner.z + maxCorner.z) / 2.0f - 0.5f;
		}else{
			
			// Only one bound can apply here because the near z is at most the far z.
			if (current.z > maxCorner.z) {
				current.z = maxCorner.z;
				} else if (current.z < minCorner.z) {
				current.z = minCorner.z;
			}
		}

		// Same rule as for z, applied with the x corners.
		if (maxCorner.x < minCorner.x) {
			current.x = (minCorner.x + maxCorner.x) / 2.0f - 0.5f;
		}else{
			if (current.x > maxCorner.x) {
				current.x = maxCorner.x;
			} else if (current.x < minCorner.x) {
				current.x = minCorner.x;
			}
		}
	}
}
