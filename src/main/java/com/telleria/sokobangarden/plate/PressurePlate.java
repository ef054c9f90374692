/*
 * Holds one plate's pressed flag, which starts false and changes only through press and unpress.
 */
package com.telleria.sokobangarden.plate;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class PressurePlate implements Component {
    boolean pressed = false;

    public void press() {
        pressed = true;
    }

    public void unpress() {
        pressed = false;
    }

    public boolean isPressed() {
        return pressed;
    }
}
