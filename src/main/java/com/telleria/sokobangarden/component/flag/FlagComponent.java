/*
 * Holds no data, so only whether an entity carries it matters.
 */
package com.telleria.sokobangarden.component.flag;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class FlagComponent implements Component{
}
