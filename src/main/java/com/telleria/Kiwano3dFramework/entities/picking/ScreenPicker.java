/*
 * Finds where a ray meets the horizontal plane at a grid level's height and writes the point into
 * a caller's vector. Both methods reset the shared origin and plane before intersecting, so one
 * picker serves any level.
 */
package com.telleria.Kiwano3dFramework.entities.picking;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.collision.Ray;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.math.MutableVector3;

public class ScreenPicker {

	Grid grid;
	private Ray ray = new Ray(new MutableVector3(), new MutableVector3());
	MutableVector3 origin, normal;
	Plane plane;

	public ScreenPicker(Grid grid) {
		this.grid = grid;

		origin = new MutableVector3(0, 0, 0);
		normal = new MutableVector3(0, 1, 0);
		plane = new Plane(normal, origin);
	}

	/**
	 * The ray runs from the camera through the screen point; the hit flag is discarded, so on a
	 * miss result keeps its old value.
	 */
	public void intersectScreen(CameraController cameraController, int screenX, int screenY, int level, MutableVector3 result) {
		Camera camera = cameraController.getCamera();
		origin.setY(grid.heightOf(level));
		plane.set(origin, normal);
		Intersector.intersectRayPlane(camera.getPickRay(screenX, screenY), plane, result);
	}

	/**
	 * Uses the camera's own position and direction, reusing the ray field, so it finds the point
	 * at the centre of the view.
	 */
	public void intersectCamera(CameraController cameraController, int level, MutableVector3 result) {
		Camera camera = cameraController.getCamera();
		ray.set(camera.position, camera.direction);
		origin.setY(grid.heightOf(level));
		plane.set(origin, normal);
		Intersector.intersectRayPlane(ray , plane, result);
	}
}
