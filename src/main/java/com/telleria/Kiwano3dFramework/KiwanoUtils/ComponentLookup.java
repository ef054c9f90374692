/*
 * Looks up an entity's component, using the fallback's runtime class as both the key and the
 * default.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.UUID;

/**
 * Reads an optional component, falling back to a shared default of the same class.
 */
public final class ComponentLookup {

    private ComponentLookup() {
    }

    /**
     * The entity's component of fallback's class, or fallback when it has none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T getOrDefault(EntityManager manager, UUID entity, T fallback) {
        // The key is fallback's exact class, so a subclass fallback finds only components of that
        // subclass. fallback must not be null.
        T component = manager.getComponent(entity, (Class<T>) fallback.getClass());
        return component == null ? fallback : component;
    }
}
