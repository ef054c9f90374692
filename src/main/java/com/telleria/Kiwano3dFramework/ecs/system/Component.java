package com.telleria.Kiwano3dFramework.ecs.system;

/**
 * Marker of the data an entity holds; EntityManager keeps one component per exact class.
 */
public interface Component {
}
