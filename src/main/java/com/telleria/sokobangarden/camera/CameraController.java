/*
 * Chooses among four view modes and drives the framework camera control held by GameContext. Each
 * apply method takes the first entity with a DynamicBody, uses its Vector3Snapshot as the focus,
 * sets the follow offset and look target, records the mode, and writes it back to GameSettings
 * through applyProjection, so a later constructor rebuilds the same mode. updateFocus follows the
 * player at most once per 0.1 of accumulated delta, clamps the focus with CameraBounds, and
 * refreshes cameraPosition, which isometric modes use as their look target. resetTo snaps the
 * camera, reapplies the mode, forces a focus update and advances the camera control by 0.5.
 */
package com.telleria.sokobangarden.camera;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.stats.GameSettings;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Set;
import java.util.UUID;

public class CameraController {

	private Vector3 lookVector = new Vector3();
	private MutableVector3 cameraPosition =  new MutableVector3();
	private ViewMode viewMode;
	private MutableVector3 focusPoint;
	private MutableVector3 offset;
	private float elapsed;
	/**
	 * Created with a reference back to this controller so it can read the current view mode.
	 */
	private CameraBounds bounds;
	
	
	public CameraController(Grid grid, GameSettings settings){
		this.viewMode = viewModeFor(settings);
		this.focusPoint = new MutableVector3();
		this.offset = new MutableVector3();
		this.elapsed = 0;
		this.bounds = new CameraBounds(grid,this);
	}


	/**
	 * Maps the two settings flags to a mode: 3D gives ISO or DEGREE_0_ISO, not 3D gives TOPDOWN or
	 * DEGREE_0_TOP_DOWN, and the 0-degree flag chooses the variant.
	 */
	private ViewMode viewModeFor (GameSettings settings){
		
		final boolean is3dCam = settings.is3dCam();
		final boolean is0DegCam = settings.is0DegCam();
		
	    return is3dCam && !is0DegCam ? ViewMode.ISO :
	    	  is3dCam && is0DegCam ? ViewMode.DEGREE_0_ISO :
	    		  !is3dCam && !is0DegCam ? ViewMode.TOPDOWN :
	    			  !is3dCam && is0DegCam ? ViewMode.DEGREE_0_TOP_DOWN : ViewMode.ISO;
	}

	/**
	 * cameraPosition = focusPoint + 0.25 * (target - focusPoint). When focusPoint was clamped from
	 * target, the result moves back a quarter of the way toward the unclamped spot; for example,
	 * player x 5 clamped to 7 gives x 6.5. lookVector is overwritten in the process.
	 */
	private void updateCameraPosition(final MutableVector3 target) {
	
	    offset.set(target);
	    offset.sub(focusPoint);
	    offset.scl(0.25f);
	    
	    lookVector.set(focusPoint);
	    cameraPosition.set(lookVector.add(offset));
	}

	/**
	 * Does nothing when no entity has a DynamicBody, so the mode and settings stay as they were.
	 */
	private void applyTopDown(final boolean degree0) {
		
		GameContext context = GameContext.getInstance();
		com.telleria.Kiwano3dFramework.camera.control.CameraController cameraControl = context.getCameraControl();
		EntityManager entities = context.getEntityManager();
		
		final Set<UUID> bodies = entities.getEntitiesWith(DynamicBody.class);
		
		if (!bodies.isEmpty()){
			
			final MutableVector3 focus =  entities.getComponent(bodies.iterator().next(),Vector3Snapshot.class);
			focusPoint.set(focus);
			
			// The 0-degree variant drops the z offset, so the camera sits only behind along x.
			final MutableVector3 pos = degree0? new MutableVector3(-3f, 20, 0)
						:new MutableVector3(-3f, 20, -3f);
			
			cameraControl.followTarget(focusPoint, pos, 1f);
			cameraControl.setTarget(focusPoint, 0.75f);
			
			this.viewMode = degree0 ? ViewMode.DEGREE_0_TOP_DOWN :ViewMode.TOPDOWN;
			applyProjection();
		}
	
	}
	
	/**
	 * Every caller passes true for tilt.
	 */
	private void applyIso(final boolean tilt,final boolean degree0){
		
		GameContext context = GameContext.getInstance();
		com.telleria.Kiwano3dFramework.camera.control.CameraController cameraControl =  context.getCameraControl();
		EntityManager entities = context.getEntityManager();
		
		final Set<UUID> bodies = entities.getEntitiesWith(DynamicBody.class);
		
		if (!bodies.isEmpty()){
			
			final MutableVector3 focus = entities.getComponent(bodies.iterator().next(),Vector3Snapshot.class);
			focusPoint.set(focus);
			final MutableVector3 pos = 	degree0? new MutableVector3 (-12.5f, 15.5f,  0f):new MutableVector3 (-10f, 13.5f,  -10f);
			
			cameraControl.followTarget(focusPoint, pos, 0.75f);

			
			if (tilt){
				cameraControl.setFovTarget(18,0.15f);
			}
			
			// Looks at cameraPosition from the last updateFocus run, not at the body's snapshot as
			// top-down modes do.
			cameraControl.setTarget(cameraPosition, 1f);
			
			this.viewMode = degree0 ? ViewMode.DEGREE_0_ISO: ViewMode.ISO;
			applyProjection();
		}
	}

	
	/**
	 * Places the camera 10 units back on x and z, at height 13.5, and points it at the focus.
	 * lookVector.sub changes lookVector, which is why dir is built from the result. It then
	 * reapplies the current mode.
	 */
	private void snapToFocus(){
		
		GameContext context = GameContext.getInstance();
	 	com.telleria.Kiwano3dFramework.camera.control.CameraController cameraControl = context.getCameraControl();
		Camera camera =  cameraControl.getCamera();
		EntityManager entities = context.getEntityManager();
		
		final Set<UUID> bodies = entities.getEntitiesWith(DynamicBody.class);
		
		if (!bodies.isEmpty()){
			
			final MutableVector3 focus = entities.getComponent(bodies.iterator().next(),Vector3Snapshot.class);
			focusPoint.set(focus);
			
			camera.position.set(focusPoint.x -10f,13.5f,focusPoint.z - 10f);
			lookVector.set(focusPoint);
			
			MutableVector3 dir= new MutableVector3(lookVector.sub(camera.position).nor());
	
			camera.direction.set(dir);
			cameraControl.setDirection(dir, 0.75f);
			
			setViewMode(viewMode);
		}
	}
	
	/**
	 * Has the same effect as setViewMode(viewMode); both handle all four modes.
	 */
	private void reapplyView() {
	
		if (ViewMode.TOPDOWN.equals(viewMode)){
			applyTopDown(false);
		}else if (ViewMode.DEGREE_0_TOP_DOWN.equals(viewMode)){
			applyTopDown(true);
		}else if (ViewMode.ISO.equals(viewMode)){
			applyIso(true,false);
		}else if (ViewMode.DEGREE_0_ISO.equals(viewMode)){
			applyIso(true,true);
		}
		
	}

	/**
	 * Its last argument, 0.015, is far smaller than the 0.75 and 1 used by the other followTarget
	 * calls.
	 */
	private void moveToOverview(){
		 GameContext.getInstance().getCameraControl().followTarget(this.focusPoint,new MutableVector3 (14f, 11.5f,  -14f), 0.015f);
	}
	
	public ViewMode getViewMode() {
		return viewMode;
	}
	
	public void setViewMode(final ViewMode mode){
		    
			switch (mode){
				case TOPDOWN:
					applyTopDown(false);
					break;
				case ISO:
					applyIso(true,false);
					break;
				case DEGREE_0_ISO:
					applyIso(true,true);
					break;
				case DEGREE_0_TOP_DOWN:
					applyTopDown(true);
					break;
			}
	}
	
	/**
	 * Order matters: snapping sets the camera and focus first, and the forced update then applies
	 * clamping and drives the camera control.
	 */
	public void resetTo(final GameScreen level) {
		this.snapToFocus();
		this.reapplyView();
		this.updateFocus(level,0.5f);
		GameContext.getInstance().getCameraControl().update(0.5f);
	}

	/**
	 * A single delta of 0.1 or more triggers right away, and each trigger resets the accumulator
	 * to zero, not to the remainder. A null player id skips the update.
	 */
	public void updateFocus(GameScreen level,float delta) {
		
		// the focus is only recomputed every 0.1 of accumulated delta
		this.elapsed += delta;
		
		if (this.elapsed < 0.1f){
			return;
		}
		
		this.elapsed = 0;
		
		GameContext context = GameContext.getInstance();
		com.telleria.Kiwano3dFramework.camera.control.CameraController cameraControl = context.getCameraControl();
		EntityManager entities = context.getEntityManager();
		
		UUID uuid = level.getBoardHelper().findPlayerId();
		
		if (uuid != null){
			final Vector3Snapshot pos = entities.getComponent(uuid,Vector3Snapshot.class);
		
			this.focusPoint.set(pos);
			this.bounds.clampCamera(this.focusPoint,level,cameraControl);
			this.updateCameraPosition(pos);
		}
	
	}


	public boolean isDegree0() {
		return this.viewMode.equals(ViewMode.DEGREE_0_ISO)|| this.viewMode.equals(ViewMode.DEGREE_0_TOP_DOWN);
	}

	public void showOverviewIfIso(){
		if (this.viewMode.equals(ViewMode.ISO)){
			moveToOverview();
		}
	}


	public void refresh() {
		reapplyView();
	}


	/**
	 * Switches between top-down and isometric and keeps the 0-degree variant.
	 */
	public void toggle3d() {

		if (ViewMode.TOPDOWN.equals(viewMode)){
			applyIso(true,false);
		}else if (ViewMode.DEGREE_0_TOP_DOWN.equals(viewMode)){
			applyIso(true,true);
		}else if (ViewMode.ISO.equals(viewMode)){
			applyTopDown(false);
		}else if (ViewMode.DEGREE_0_ISO.equals(viewMode)){
			applyTopDown(true);
		}

	}


	/**
	 * Switches the 0-degree variant and keeps the top-down or isometric choice.
	 */
	public void toggleDegree0() {

		if (ViewMode.TOPDOWN.equals(viewMode)){
			applyTopDown(true);
		}else if (ViewMode.DEGREE_0_TOP_DOWN.equals(viewMode)){
			applyTopDown(false);
		}else if (ViewMode.ISO.equals(viewMode)){
			applyIso(true,true);
		}else if (ViewMode.DEGREE_0_ISO.equals(viewMode)){
			applyIso(true,false);
		}
		
	}
	
	/**
	 * Keeps both GameSettings flags in line with viewMode, so viewModeFor maps them back to the
	 * same mode.
	 */
	private void applyProjection(){
		
		GameSettings settings =  GameContext.getInstance().getSettings();
		
		if (viewMode.equals(ViewMode.TOPDOWN)){
			settings.disable3dCam();
			settings.disable0DegCam();
			
		}else if (viewMode.equals(ViewMode.DEGREE_0_TOP_DOWN)){
			settings.disable3dCam();
			settings.enable0DegCam();
			
		}else if (viewMode.equals(ViewMode.ISO)){
			settings.enable3dCam();
			settings.disable0DegCam();
			
		}else if (viewMode.equals(ViewMode.DEGREE_0_ISO)){
			settings.enable3dCam();
			settings.enable0DegCam();
		}
	}

}
