/*
 * Keeps two maps in step. entities maps each id to its components by class, and byType maps each
 * class to the ids holding one, so getEntitiesWith needs no scan. setComponent and removeComponent
 * update both maps, and clear empties both together. getName reads a Label component.
 */
package com.telleria.Kiwano3dFramework.ecs.system;

import com.telleria.Kiwano3dFramework.ecs.model.Label;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Entities are UUIDs; each holds at most one component per exact class. Lookups by class match
 * the component's own class only, not its supertypes. Entity order follows the order in which
 * components of a class were first set.
 */
public class EntityManager {

	/**
	 * Each entity's own map is a LinkedHashMap, so getEntity lists components in the order their
	 * classes were first set.
	 */
	private final Map<UUID, Map<Class<? extends Component>, Component>> entities = new LinkedHashMap<>();
	/**
	 * Holder sets are emptied but never removed, so a class once set keeps its entry.
	 */
	private final Map<Class<? extends Component>, Set<UUID>> byType = new LinkedHashMap<>();

	public UUID createEntity() {
		// The new entity starts empty and appears in no byType set until a component is set.
		UUID id = UUID.randomUUID();
		entities.put(id, new LinkedHashMap<Class<? extends Component>, Component>());
		return id;
	}

	/**
	 * Drops every entity and component.
	 */
	public void clear() {
		// Ids made earlier become unknown; setComponent on one takes it on again as a new entity.
		entities.clear();
		byType.clear();
	}

	/**
	 * Stores the component under its class, replacing the entity's earlier component of that class.
	 * An id not made by createEntity is taken on as a new entity.
	 */
	public void setComponent(UUID entity, Component component) {
		Map<Class<? extends Component>, Component> components = entities.get(entity);
		if (components == null) {
			components = new LinkedHashMap<>();
			entities.put(entity, components);
		}
		Class<? extends Component> type = component.getClass();
		// put replaces any earlier component of the same class. The holder set then already
		// contains the id, so the add below changes nothing.
		components.put(type, component);
		Set<UUID> holders = byType.get(type);
		if (holders == null) {
			holders = new LinkedHashSet<>();
			byType.put(type, holders);
		}
		holders.add(entity);
	}

	/**
	 * Removes the entity's component of the same class as the one given.
	 */
	public void removeComponent(UUID entity, Component component) {
		// Only the argument's class matters, not the instance: passing any Label removes the
		// entity's Label.
		Class<? extends Component> type = component.getClass();
		Map<Class<? extends Component>, Component> components = entities.get(entity);
		if (components != null && components.remove(type) != null) {
			// The holder set exists here, because a component can be present only after
			// setComponent has created its set.
			byType.get(type).remove(entity);
		}
	}

	/**
	 * Returns null when the entity has no component of exactly that class.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Component> T getComponent(UUID entity, Class<T> type) {
		Map<Class<? extends Component>, Component> components = entities.get(entity);
		// The unchecked cast holds because every value is stored under its own class.
		return components == null ? null : (T) components.get(type);
	}

	public boolean hasComponent(UUID entity, Class<? extends Component> type) {
		Map<Class<? extends Component>, Component> components = entities.get(entity);
		return components != null && components.containsKey(type);
	}

	/**
	 * Returns a copy, so components may be set or removed while the result is iterated.
	 */
	public Set<UUID> getEntitiesWith(Class<? extends Component> type) {
		Set<UUID> holders = byType.get(type);
		// An unknown class gives a fresh empty set rather than null.
		return holders == null ? new LinkedHashSet<UUID>() : new LinkedHashSet<>(holders);
	}

	/**
	 * The entity's components, or null for an unknown id.
	 */
	public Collection<Component> getEntity(UUID entity) {
		Map<Class<? extends Component>, Component> components = entities.get(entity);
		// values() is a live view of the entity's map, so it changes as components are set or
		// removed.
		return components == null ? null : components.values();
	}

	/**
	 * The text of the entity's Label, or null when it has none.
	 */
	public String getName(UUID entity) {
		Label label = getComponent(entity, Label.class);
		// The lookup uses the exact class, so a subclass of Label is not found.
		return label == null ? null : label.getText();
	}
}
