package com.telleria.sokobangarden.gameplay;

import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.sokobangarden.GameContext;

class ReturnAfterResetClickHandler implements ClickListener {
    final InGameMenus world;

    ReturnAfterResetClickHandler(InGameMenus world) {
        this.world = world;
    }

    @Override
    public void onAction(ActorProperties actor, float x, float y) {
        // Rewinding before play starts the audio from its rewound point. It reverses the stop and
        // resetView done by QuitClickHandler.
        GameContext.getInstance().getAudio().rewind();
        GameContext.getInstance().getAudio().play();
        GameContext.getInstance().getLevelRenderer().restoreView();
        this.world.screen.setState(10);
    }
}
