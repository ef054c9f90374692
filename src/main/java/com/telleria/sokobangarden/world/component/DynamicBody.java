package com.telleria.sokobangarden.world.component;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

/** Marker component. */
public class DynamicBody implements Component
{

}
