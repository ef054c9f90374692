/*
 * Fires the level end once each time the board becomes solved. update polls the board helper on
 * every call and calls triggerLevelEnd on the first solved frame. It clears completed while the
 * board is unsolved, so a later solve fires again.
 */
package com.telleria.sokobangarden.system;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.LevelAction;
import com.telleria.sokobangarden.assets.SoundEffects;
import com.telleria.sokobangarden.level.GameScreen;

public class LevelEndTrigger {
    GameScreen level;
    EntityManager entities;

    boolean completed;

    public LevelEndTrigger(GameScreen level, EntityManager entities) {
        this.level = level;
        this.entities = entities;
        this.completed = false;
    }

    protected void triggerLevelEnd() {
        // The pending action is set before the completed check, so every call requests the next
        // level window, while the sound plays only on the first call.
        GameContext.getInstance().getPendingAction().setAction(LevelAction.SHOW_NEXT_LVL_WINDOW);
        SoundEffects sound = GameContext.getInstance().getSoundEffects();
        if(!completed) {
            sound.playLevelPass();
            completed = true;
        }
    }

    public void update(float delta) {
        // when all boxes are at goals state is passed
        if(level.getBoardHelper().isSolved())
        {
            if(!completed) {
                triggerLevelEnd();
            }
        } else {
            completed = false;
        }

    }

}
