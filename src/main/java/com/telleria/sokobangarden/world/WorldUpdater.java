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
	private GameScreen level;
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
	 * @param inLevel
	 *            the level
	 * @param inScreen
	 *            host screen
	 */
	public WorldUpdater(final GameScreen inLevel, final StageScreen inScreen)
	{
		// Every system is handed this entity manager, so it must be set before initSystems runs.
		this.entities = GameContext.getInstance().getEntityManager();
		this.level = inLevel;
		initSystems(inScreen);
	}

	/**
	 * Initialize systems with defaults.
	 * 
	 * @param inScreen
	 *            the host screen
	 */
	private void initSystems(final StageScreen inScreen)
	{
		// The grid system uses the same grid from the game context as the swipe picker.
		gridSystem = new GridSystem(
				this.entities,
				level, GameContext.getInstance().getGrid());
		movementSystem = new MovementSystem(level, this.entities);
		hintController = new HintController(level);
		slideSystem = new SlideSystem(level, this.entities);
		plateSystem = new PressurePlateSystem(level,
				this.entities);
		levelEndTrigger = new LevelEndTrigger(
				level, this.entities);
		rotationSystem = new RotationSystem(
				this.entities);
		linkResolver = new LinkResolver(level,
				this.entities);
		windSwaySystem = new WindSwaySystem(this.entities);
		pathSystem = new PathFollowSystem(
				level, this.entities, inScreen);
		neighborSystem = new NeighborSystem(level,
				this.entities);
		showHideSystem = new ShowHideSystem(level,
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
