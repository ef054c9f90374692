/*
 * Declares the contract for a registry holding an entity id and its components keyed by component
 * class, plus a grid component and entity add, remove and iteration; implementations supply all
 * behavior.
 */
package com.telleria.Kiwano3dFramework.entities;

import java.util.Iterator;
import java.util.UUID;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

public interface EntityRegistry {

	public UUID idFor(Class<? extends Component> klass);

	public UUID getEntityId();

	public void addEntity(UUID id);

	public GridComponent getGridComponent();

	public Iterator iterateEntities();

	public boolean hasComponentType(Class<? extends Component> klass);

	public void removeEntity(UUID id);

	public boolean hasComponent(Class klass);

	public Component getComponent(Class<? extends Component> klass);

}
