/*
 * Attaches a single free-text string to an entity; the text is stored as given, including null,
 * and can be replaced at any time.
 */
package com.telleria.Kiwano3dFramework.ecs.model;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

/**
 * A descriptive text label component.
 */
public class Label implements Component {
    String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
