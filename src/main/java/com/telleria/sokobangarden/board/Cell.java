/*
 * Represents one board cell as an entity created through the shared EntityManager from
 * GameContext, and tracks which entities stand on it. The occupant queries iterateEntities,
 * hasComponentType and idFor walk the ids in occupantIds and ask the EntityManager about each one.
 * hasComponent, getComponent and getGridComponent look at the cell entity itself. Occupancy
 * changes only through addEntity and removeEntity.
 */
package com.telleria.sokobangarden.board;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Component;
import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Iterator;
import java.util.UUID;

/**
 * A board cell is an entity of its own. It owns a world position, grid indices, a Vector3Component
 * and a UuidSet of the entity ids standing on it.
 */
public class Cell implements EntityRegistry {
	
	UUID entityId;
    final UuidSet occupantIds;
    
	EntityManager components;
	GameScreen level;

    /**
     * The world position comes from the indices through Grid widthOf, heightOf and depthOf, the
     * same mapping that HistoryEntry uses when it restores a grid position; the Vector3Component
     * starts with its default values.
     */
    public Cell(GameScreen level, int x, int y, int z) {        
        this.level = level;
        Grid grid = GameContext.getInstance().getGrid();
        components = GameContext.getInstance().getEntityManager();       	
        entityId = components.createEntity();
        components.setComponent(entityId, new Vector3Snapshot(grid.widthOf(x), grid.heightOf(y), grid.depthOf(z) ));
        components.setComponent(entityId, new GridComponent(x, y, z));        
        components.setComponent(entityId, new Vector3Component());        
        occupantIds = new UuidSet();        
        components.setComponent(entityId, occupantIds);
    }

    @Override
    public Iterator iterateEntities() {
        return occupantIds.iterator();
    }

    @Override
    public void addEntity(UUID id) {                
        occupantIds.add(id);
    }

    @Override
    public boolean hasComponentType(Class componentClass) {
         // Stops at the first occupant that has a component of the given class; an empty cell
         // gives false.
         Iterator iterator = occupantIds.iterator();
        boolean found = false;
         while (iterator.hasNext()) {
             UUID id = (UUID) iterator.next();
             if (components.hasComponent(id, componentClass)) {
                 found = true;
                 break;
             }
         }
         return found;
    }

    @Override
    public UUID getEntityId() {
        return entityId;
    }

    @Override
    public UUID idFor(Class componentClass) {
         // Returns the first matching occupant in iteration order, or null when none matches or
         // the cell is empty, which is why MoveEffects calls hasComponentType first.
         Iterator iterator = occupantIds.iterator();
         UUID occupantId = null;
         while (iterator.hasNext()) {
             UUID id = (UUID) iterator.next();
             if (components.hasComponent(id, componentClass)) {
                 occupantId = id;
                 break;
             }
         }
         return occupantId;
    }

    @Override
    public void removeEntity(UUID id) {
        occupantIds.remove(id);
    }

    @Override
    public GridComponent getGridComponent() {
        return components.getComponent(entityId, GridComponent.class);
    }

    @Override
    public boolean hasComponent(Class sysClass) {
        return components.hasComponent(entityId, sysClass);
    }

    @Override
    public Component getComponent(Class componentClass) {
        return components.getComponent(entityId, componentClass);
    }
}
