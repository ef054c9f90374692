/*
 * Empty tag component with no state; its constructor only calls super.
 */
package com.telleria.sokobangarden.slide;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class StaticMarker implements Component {

    public StaticMarker() {
        super();
    }
}
