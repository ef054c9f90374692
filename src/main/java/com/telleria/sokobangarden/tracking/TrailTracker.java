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
    GameScreen game;
    TrailPath trail;

    EntityManager entities;

	public TrailTracker(GameScreen game,EntityManager entities,TrailPath trail){
        this.game = game;
        this.trail = trail;
        this.entities =entities;
    }


    void update(EntityRegistry current){

            BoardHelper board = game.getBoardHelper();
            final EntityRegistry playerTile =  board.getPlayerTile();


            // Skips when there is no player tile or target, when the target is the player's own
            // tile, or when it is already the last node of the current path, so repeated updates
            // on one target don't rebuild the path.
            if (playerTile != null && current!= null &&
                    playerTile != current && trail.peekHead() != current) {

                //create path
                trail.start();
                // Only records between start() and stop(). If either tile lacks a PathNode,
                // recording is cancelled and hasPath() reports false.
                trail.extendPath(playerTile, current);
                trail.stop();

                //if path found set for player
                if (trail.hasPath()) {

                    final UUID playerId = board.findPlayerId();
                    PathComponent pathComponent = (PathComponent) entities.getComponent(playerId, PathComponent.class);
                    // Replaces the player's path list, since copyPathTo clears the target before
                    // copying.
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
