/*
 * Keeps a set of UUIDs in insertion order, using the map for membership tests and the array for
 * iteration, plus a separate passable flag that defaults to false.
 */
package com.telleria.Kiwano3dFramework.ecs.model.uuid;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

import java.util.Iterator;
import java.util.UUID;

public class UuidSet implements Component {
    
    private ObjectMap<UUID, UUID> index = new ObjectMap<UUID, UUID>(10);
    Array<UUID> uuids = new Array<UUID>(10);
    
    boolean passable;
    
    public UuidSet() {
        this(false);
    }
    
    public UuidSet(boolean passable) {
        this.passable = passable;
    }
    
    public Iterator<UUID> iterator() {
        return uuids.iterator();
    }
    
    /**
     * Duplicates are ignored: the map lookup rejects a UUID already added, so the array never
     * holds it twice.
     */
    public void add(UUID uuid) {
        if(!index.containsKey(uuid)) {
            uuids.add(uuid);
            index.put(uuid, uuid);
        }
    }
    
    public void setPassable(boolean passable) {
        this.passable = passable;
    }
    
    public void remove(UUID uuid) {
        index.remove(uuid);
        uuids.removeValue(uuid, true);
    }
    
    public boolean isPassable() {
        return this.passable;
    }
}
