package com.telleria.Kiwano3dFramework.entities.picking;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.entities.LevelGrid;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

/**
 * Maps a screen point to the entity in the grid cell under it, on one chosen level.
 */
public class CellPicker {

	LevelGrid levelGrid;
	Grid 	  grid;

	/**
	 * Reused for every pick; its contents are overwritten by each call.
	 */
	MutableVector3 	hit;
	MutableVector3 	origin;
	MutableVector3  normal;
	Plane	  	    plane;

	public CellPicker(LevelGrid levelGrid, Grid grid) {
		this.levelGrid = levelGrid;
		this.grid 	  = grid;

		hit 	= new MutableVector3();
		origin  = new MutableVector3(0,0,0);
		normal  = new MutableVector3(0,1,0);
		plane   = new Plane(normal, origin);
	}

	public EntityRegistry pick(float screenX, float screenY, CameraController cameraController) {
		// Level 0 is the ground plane at height 0.
		return pick(screenX, screenY, cameraController, 0);
	}

	/**
	 * Returns null when the ray misses the level plane or the hit falls outside the grid's width,
	 * height or depth.
	 */
	public EntityRegistry pick(float screenX, float screenY, CameraController cameraController, int level) {
		// A ray that misses the plane leaves hit as it was, so it picks nothing.
		if (!intersectLevelPlane(screenX, screenY, cameraController.getCamera(), level, hit)) return null; //result stored in hit;
		int column, zLayer;
		// Column comes from the hit's X and layer from its Z, since the plane is horizontal.
		column = grid.columnAt(hit.getX());
		zLayer = grid.layerAt(hit.getZ());

		if(column >= levelGrid.getSizeX() || column < 0) return null;
		// The level is used directly as the vertical index, so it is range-checked like the other
		// two.
		if(level >= levelGrid.getSizeY() || level < 0) return null;
		if(zLayer >= levelGrid.getSizeZ() || zLayer < 0) return null;

		return levelGrid.cellAt(column, level, zLayer);
	}

	/**
	 * Returns whether the pick ray met the plane; result is written by the intersector.
	 */
	public boolean intersectLevelPlane(float screenX, float screenY, Camera cam, int level, MutableVector3 result) {
		origin.setY(grid.heightOf(level));
		plane.set(origin, normal);
		return Intersector.intersectRayPlane(cam.getPickRay(screenX, screenY), plane, result);
	}
}
