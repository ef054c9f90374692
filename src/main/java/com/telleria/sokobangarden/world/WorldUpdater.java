package com.telleria.sokobangarden.world;

import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.GridSystem;
import com.telleria.Kiwano3dFramework.ecs.update.cache.NeighborSystem;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.component.path.PathFollowSystem;
import com.telleria.sokobangarden.component.rotation.RotationSystem;
import com.telleria.sokobangarden.component.transform.LinkResolver;
import com.telleria.sokobangarden.component.visibility.ShowHideSystem;
import com.telleria.sokobangarden.effects.WindSwaySystem;
import com.telleria.sokobangarden.hint.HintController;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.system.LevelEndTrigger;
import com.telleria.sokobangarden.system.MovementSystem;
import com.telleria.sokobangarden.system.PressurePlateSystem;
import com.telleria.sokobangarden.system.SlideSystem;

/** Updates game systems as necessary. */
public class WorldUpdater
{

	private EntityManager entities;
	private GameScreen view;
	private GridSystem gridSystem;
	private HintController hintController;
	private MovementSystem movementSystem;
	private SlideSystem slideSystem;
	private PressurePlateSystem plateSystem;
	private LevelEndTrigger levelEndTrigger;
	private RotationSystem rotationSystem;
	private LinkResolver linkResolver;
	private WindSwaySystem windSwaySystem;
	private PathFollowSystem pathSystem;
	private NeighborSystem neighborSystem;
	private ShowHideSystem showHideSystem;
	/**
	 * Seconds since the slow systems last ran.
	 */
	private float tickAccumulator = 0f;

	/**
	 * Creates the updater.
	 * 
	 * @param inView
	 *            host view
	 * @param inStage
	 *            host state
	 */
	public WorldUpdater(final GameScreen inView, final StageScreen inStage)
	{
		// Every system is handed this entity manager, so it must be set before initSystems runs.
		this.entities = GameContext.getInstance().getEntityManager();
		this.view = inView;
		initSystems(inStage);
	}

	/**
	 * Initialize systems with defaults.
	 * 
	 * @param inStage
	 *            the state
	 */
	private void initSystems(final StageScreen inStage)
	{
		// The grid system uses the same grid from the game context as the swipe picker.
		gridSystem = new GridSystem(
				this.entities,
				view, GameContext.getInstance().getGrid());
		movementSystem = new MovementSystem(view, this.entities);
		hintController = new HintController(view);
		slideSystem = new SlideSystem(view, this.entities);
		plateSystem = new PressurePlateSystem(view,
				this.entities);
		levelEndTrigger = new LevelEndTrigger(
				view, this.entities);
		rotationSystem = new RotationSystem(
				this.entities);
		linkResolver = new LinkResolver(view,
				this.entities);
		windSwaySystem = new WindSwaySystem(this.entities);
		pathSystem = new PathFollowSystem(
				view, this.entities, inStage);
		neighborSystem = new NeighborSystem(view,
				this.entities);
		showHideSystem = new ShowHideSystem(view,
				this.entities);

	}

	/**
	 * Resets the wind sway system.
	 */
	public void init()
	{
		this.windSwaySystem.reset();

	}

	/**
	 * Updates the systems.
	 * 
	 * @param inDT
	 *            frame delta
	 */
	public void update(final float inDT)
	{
		tickAccumulator += inDT;

		// update and process systems
		gridSystem.update(inDT);
		pathSystem.update(inDT);
		linkResolver.process(inDT);
		hintController.update(inDT);
		// movementSystem is ticked and updated before slideSystem, then updated again after it in the
		// same frame. Moving either call changes what each sees of the other's work in that frame.
		movementSystem.tick();
		movementSystem.update(inDT);
		slideSystem.update(inDT);
		movementSystem.update(inDT);
		rotationSystem.update(inDT);
		windSwaySystem.update(inDT);

		// these systems only run about every half second
		if (tickAccumulator > 0.5f)
		{
			plateSystem.update(inDT);
			levelEndTrigger.update(inDT);
			// The accumulator is reset to zero rather than reduced by 0.5, so the overshoot is
			// dropped and each interval runs slightly over half a second.
			tickAccumulator = 0 ;

		}

	}

}
