package com.telleria.sokobangarden.slide;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Duplicable;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

import java.util.UUID;

/**
 * Stores information about "slideBox" state for entity.
 * A moving owner binds the state with begin(); the slide system then moves the entity
 * in the owner's direction and releases the binding.
 */
public class SlideState implements Duplicable, Component, Cloneable {
    public boolean active = false;
    public UUID owner = null;
    Direction direction;
    boolean pushing;
    boolean bound = false;

    public Direction getDirection() {
        return direction;
    }

    public void begin(UUID owner, Direction direction, boolean pushing) {
        this.owner = owner;
        this.direction = direction;
        this.pushing = pushing;
        this.bound = true;
        this.active = true;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isPushing() {
        return pushing;
    }

    /**
     * Clears owner and binding but keeps direction and pushing; begin overwrites both.
     */
    public void reset() {
        active = false;
        owner = null;
        bound = false;
    }

    public Object copy() throws CloneNotSupportedException {
        return duplicate();
    }

    /**
     * Drops only the binding; active and owner stay set until reset, which SlideSystem calls once
     * the body is waiting.
     */
    public void release()
    {
        bound = false;
    }

    /**
     * Shallow clone: the copy shares the owner UUID and Direction.
     */
    public SlideState duplicate() throws CloneNotSupportedException {
        return (SlideState) this.clone();
    }
}
