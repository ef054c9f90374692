package com.telleria.Kiwano3dFramework.ecs.system;

import java.util.UUID;

public abstract class ComponentSystem {

	public EntityManager manager;
	Class<? extends Component> componentType;

	public ComponentSystem(EntityManager manager, Class<? extends Component> componentType) {
		this.componentType = componentType;
		this.manager = manager;
	}

	/**
	 * Calls updateEntity once for each entity the manager reports as having componentType.
	 */
	public void update(float deltaTime) {
		for (UUID id : manager.getEntitiesWith(componentType)) {
			updateEntity(id, deltaTime);
		}
	}
	
	public abstract void updateEntity(UUID id, float deltaTime);
}
