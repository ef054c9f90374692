package com.telleria.Kiwano3dFramework.ecs.system;

import java.util.Set;
import java.util.UUID;

public abstract class ComponentSystem {

	public EntityManager manager;
	Class componentType;

	public ComponentSystem(EntityManager manager, Class componentType) {
		this.componentType = componentType;
		this.manager = manager;
	}

	/**
	 * Calls updateEntity once for each entity the manager reports as having componentType. The
	 * cast assumes that collection holds UUIDs.
	 */
	public void update(float deltaTime) {
		for (UUID id : (Set<UUID>) manager.getEntitiesWith(componentType)) {
			updateEntity(id, deltaTime);
		}
	}
	
	public abstract void updateEntity(UUID id, float deltaTime);
}
