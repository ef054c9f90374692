/*
 * Sets each plate's pressed flag from whether the tile at the plate's own grid cell carries a
 * GoalMarker component. The check runs on every update for all PressurePlate entities.
 */
package com.telleria.sokobangarden.system;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.plate.GoalMarker;
import com.telleria.sokobangarden.plate.PressurePlate;

import java.util.Set;
import java.util.UUID;

/**
 * Updates state of pressure plates depending on whether a GoalMarker entity is on their tile.
 */
public class PressurePlateSystem {
    EntityManager entities;
    GameScreen level;

    public PressurePlateSystem(GameScreen level, EntityManager entities) {
        this.entities = entities;
        this.level = level;
    }

    private void updatePlate(UUID uuid, float delta) {
        BoardHelper board = level.getBoardHelper();
        GridComponent grid = entities.getComponent(uuid, GridComponent.class);
        PressurePlate plate = entities.getComponent(uuid, PressurePlate.class);

        // The tile is looked up through the board helper at the plate's cell, not by searching
        // entities.
        if (board.tileAt(grid.getGridX(), grid.getGridY(), grid.getGridZ()).hasComponentType(GoalMarker.class)) {

            // Only the change from unpressed to pressed plays the sound, so a box resting on a
            // plate plays it once.
            if (!plate.isPressed()) {
                plate.press();
                GameContext.getInstance().getSoundEffects().playBoxOnPos();
            }

        } else {
            // Unpressing runs on every frame the cell lacks a GoalMarker and plays no sound.
            plate.unpress();
        }
    }

    public void update(float delta) {
        Set<UUID> entitiesWithPressurePlates = entities.getEntitiesWith(PressurePlate.class);

        for (UUID e : entitiesWithPressurePlates) {
            updatePlate(e, delta);
        }
    }


}
