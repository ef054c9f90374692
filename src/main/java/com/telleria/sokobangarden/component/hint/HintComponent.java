/*
 * Attaches one HintType to an entity; the type is set once in the constructor and only read
 * afterwards.
 */
package com.telleria.sokobangarden.component.hint;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class HintComponent implements Component {
    private HintType type;

    public HintComponent(HintType type) {
        this.type = type;
    }

    public HintType getType() {
        return type;
    }
}
