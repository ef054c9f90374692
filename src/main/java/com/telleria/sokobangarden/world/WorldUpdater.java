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

	private EntityManager timer;
	private GameScreen view;
	private GridSystem physics;
	private HintController effects;
	private MovementSystem boardSystem;
	private SlideSystem moveSystem;
	private PressurePlateSystem logicSystem;
	private LevelEndTrigger tickSystem;
	private RotationSystem inputSystem;
	private LinkResolver animationSystem;
	private WindSwaySystem uiSystem;
	private PathFollowSystem collisionSystem;
	private NeighborSystem renderSystem;
	private ShowHideSystem eventSystem;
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
		// Every system is handed this clock, so it must be set before initSystems runs.
		this.timer = GameContext.getInstance().getEntityManager();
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
		// The physics updater uses the same grid from the game context as the swipe picker.
		physics = new GridSystem(
				this.timer,
				view, GameContext.getInstance().getGrid());
		boardSystem = new MovementSystem(view, this.timer);
		effects = new HintController(view);
		moveSystem = new SlideSystem(view, this.timer);
		logicSystem = new PressurePlateSystem(view,
				this.timer);
		tickSystem = new LevelEndTrigger(
				view, this.timer);
		inputSystem = new RotationSystem(
				this.timer);
		animationSystem = new LinkResolver(view,
				this.timer);
		uiSystem = new WindSwaySystem(this.timer);
		collisionSystem = new PathFollowSystem(
				view, this.timer, inStage);
		renderSystem = new NeighborSystem(view,
				this.timer);
		eventSystem = new ShowHideSystem(view,
				this.timer);

	}

	/**
	 * Resets the dust effect system.
	 */
	public void init()
	{
		this.uiSystem.reset();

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
		physics.update(inDT);
		collisionSystem.update(inDT);
		animationSystem.process(inDT);
		effects.update(inDT);
		// boardSystem is ticked and updated before moveSystem, then updated again after it in the
		// same frame. Moving either call changes what each sees of the other's work in that frame.
		boardSystem.tick();
		boardSystem.update(inDT);
		moveSystem.update(inDT);
		boardSystem.update(inDT);
		inputSystem.update(inDT);
		uiSystem.update(inDT);

		// these systems only run about every half second
		if (tickAccumulator > 0.5f)
		{
			logicSystem.update(inDT);
			tickSystem.update(inDT);
			// The accumulator is reset to zero rather than reduced by 0.5, so the overshoot is
			// dropped and each interval runs slightly over half a second.
			tickAccumulator = 0 ;

		}

	}

}
