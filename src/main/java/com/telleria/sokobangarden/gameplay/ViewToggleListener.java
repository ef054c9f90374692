/*
 * Click handler that flips the shared camera controller's 3D mode and then sets the button image
 * from the resulting view mode. The image and both drawables are fixed at construction, and the
 * listener keeps no view state of its own: the icon is always derived from the controller after
 * toggling, so each click brings it back in line with the camera.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.camera.CameraController;
import com.telleria.sokobangarden.camera.ViewMode;

/**
 * Toolbar button that switches the camera between top-down and iso and swaps its own icon to match the new view
 * mode.
 */
class ViewToggleListener implements ClickListener {

	final InGameMenus menus;
	/**
	 * Shown while a top-down mode is active, so the icon offers the other view.
	 */
	private final Drawable sideDrawable;
	private final Image image;
	/**
	 * Shown while any mode other than the two top-down ones is active.
	 */
	private final Drawable topDownDrawable;

	ViewToggleListener(InGameMenus menus, Image image, Drawable sideDrawable, Drawable topDownDrawable) {
		this.menus = menus;
		this.image = image;
		this.sideDrawable = sideDrawable;
		this.topDownDrawable = topDownDrawable;
	}

	@Override
	public void onClick(ActorProperties actor, float x, float y) {
		// Switch first, then read the mode, so the icon reflects the view after this switch.
		CameraController cameraController = GameContext.getInstance().getCameraController();
		cameraController.toggle3d();
		ViewMode viewMode = cameraController.getViewMode();
		boolean topViewActive = viewMode.equals(ViewMode.TOPDOWN) || viewMode.equals(ViewMode.DEGREE_0_TOP_DOWN);
		// Both top-down modes count as top view. The icon shows the opposite drawable to the mode
		// now active.
		if (topViewActive)
			image.setDrawable(sideDrawable);
		else
			image.setDrawable(topDownDrawable);
	}
}
