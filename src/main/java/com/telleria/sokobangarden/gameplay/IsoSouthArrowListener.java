/*
 * Hold control for the SOUTH arrow. Both events go through the InputGate with the level model that
 * menus holds at the moment of the event.
 */
package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.StateListener;
import com.telleria.sokobangarden.input.InputGate;

class IsoSouthArrowListener implements StateListener {

    final InGameMenus menus;
    /**
     * Fixed at construction, and shared by both handlers below.
     */
    private final InputGate inputGate;

    IsoSouthArrowListener(InGameMenus menus, InputGate inputGate) {
        this.menus = menus;
        this.inputGate = inputGate;
    }

    @Override
    public void onPressed(ActorProperties actor) {

        // A press always sends SOUTH, whichever actor fired.
        inputGate.dispatchMove(Direction.SOUTH, menus.levelModel);
    }

    @Override
    public void onReleased(ActorProperties actor) {
        // A release always sends UNKNOWN for the same level model, so every SOUTH press is
        // followed by one.
        inputGate.dispatchMove(Direction.UNKNOWN, menus.levelModel);
    }
}
