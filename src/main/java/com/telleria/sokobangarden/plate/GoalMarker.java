/*
 * Empty component that tags an entity; systems only test for its presence.
 */
package com.telleria.sokobangarden.plate;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class GoalMarker implements Component {
}
