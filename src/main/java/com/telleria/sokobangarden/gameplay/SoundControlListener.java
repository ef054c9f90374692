package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.input.InputRouter;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.sokobangarden.GameContext;

class SoundControlListener implements LayerTransition {
    final InGameMenus world;

    SoundControlListener(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onEnter(InputRouter router, PointerListener actor, int state, int previousState) {
        // Audio is paused on entering the state.
        GameContext.getInstance().getAudio().pause();
    }

    @Override
    public void onExit(InputRouter router, PointerListener actor, int state, int previousState) {
        // Audio resumes only when the state argument is 10; leaving for any other state keeps it
        // paused.
        if (state == 10) {
            GameContext.getInstance().getAudio().resume();
        }

    }
}
