package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.StateListener;
import com.telleria.sokobangarden.input.InputGate;

class DirectionListener implements StateListener {

    final InGameMenus world;
    private final InputGate navigator;

    DirectionListener(InGameMenus world, InputGate navigator) {
        this.world = world;
        this.navigator = navigator;
    }

    @Override
    public void onPressed(ActorProperties actor) {

        // A press always sends SOUTH, whichever actor fired.
        navigator.dispatchMove(Direction.SOUTH, world.levelModel);
    }

    @Override
    public void onReleased(ActorProperties actor) {
        // A release always sends UNKNOWN for the same level model, so every SOUTH press is
        // followed by one.
        navigator.dispatchMove(Direction.UNKNOWN, world.levelModel);
    }
}
