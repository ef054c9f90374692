/*
 * Builds a path from the player's tile to a target tile and gives it to the player's
 * PathComponent. update runs one start, extend and stop session on the shared TrailPath and copies
 * the result only when a path exists. enable empties the trail.
 */
package com.telleria.sokobangarden.tracking;

import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.board.BoardHelper;
import com.telleria.sokobangarden.component.path.PathComponent;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.UUID;

public class TrailTracker {
    private boolean enabled;

	float elapsed=0.0f;
    GameScreen level;
    TrailPath trail;

    EntityManager entities;

	public TrailTracker(GameScreen level,EntityManager entities,TrailPath trail){
        this.level = level;
        this.trail = trail;
        this.entities =entities;
    }


    void update(EntityRegistry target){

            BoardHelper board = level.getBoardHelper();
            final EntityRegistry playerTile =  board.getPlayerTile();


            // Skips when a tile is missing, when the player already stands on the target, or when
            // the current trail already ends at the target, so the same request is not searched
            // again.
            if (playerTile != null && target!= null &&
                    playerTile != target && trail.peekHead() != target) {

                //create path
                trail.start();
                trail.extendPath(playerTile, target);
                trail.stop();

                //if path found set for player
                if (trail.hasPath()) {

                    final UUID playerId = board.findPlayerId();
                    PathComponent pathComponent = entities.getComponent(playerId, PathComponent.class);
                    // Overwrites the player's path items in place; this assumes the player has a
                    // PathComponent.
                    trail.copyPathTo(pathComponent.getItems());
                }
            }
	}

    public boolean isEnabled() {
        return enabled;
    }

    void enable(){
        this.enabled =true;
        trail.clearPath();
    }

    void disable() {
        this.enabled =false;
    }
}
