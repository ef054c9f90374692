package com.telleria.sokobangarden.world.component;

import com.telleria.Kiwano3dFramework.core.system.Component;

/** Marker component. */
public class SensorBody implements Component
{

}
