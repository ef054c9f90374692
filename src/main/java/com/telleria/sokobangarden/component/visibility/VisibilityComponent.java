/*
 * Holds one Visibility value, initially HIDDEN, for the entity that carries it.
 */
package com.telleria.sokobangarden.component.visibility;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class VisibilityComponent implements Component {

    private Visibility visibility=Visibility.HIDDEN;
}
