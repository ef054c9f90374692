package com.telleria.sokobangarden.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;

/**
 * Playback helpers. Each sound effect is played only when the settings have sound on, the music only
 * when they have music on.
 */
public class SoundEffects {

    private long lastPlayTime = 0L;
    private float pitchScale = 1.0f;

    public void playMusic() {
        if(com.telleria.sokobangarden.GameContext.getInstance().getSettings().isMusicOn())
            AssetLoader.getInstance().getMusic().playMusic();
    }

    public void pauseMusic(){
        AssetLoader.getInstance().getMusic().pauseMusic();
    }

    public void playLevelPass(){
        if(com.telleria.sokobangarden.GameContext.getInstance().getSettings().isSoundOn())
            AssetLoader.getInstance().getSounds().getLevelPassSound().play();
    }

    public void playBoxMove(){
        if(com.telleria.sokobangarden.GameContext.getInstance().getSettings().isSoundOn()) {
            // Moves within 1.2 s of the previous one keep the same pitch, so rapid pushes all
            // share one scale between 0.95 and 1.15.
            long time = System.currentTimeMillis();
            // a new random pitch only after a pause in box moves
            if (time - lastPlayTime > 1200L){
                pitchScale = MathUtils.random(0.95f, 1.15f);
                Logger.log(this, "new sound scale!");
            }
            lastPlayTime = time;
            Sound boxMove = AssetLoader.getInstance().getSounds().getBoxMoveSound();
            // The pitch is applied to the instance id returned by play.
            boxMove.setPitch(boxMove.play(), pitchScale);
        }
    }

    public void playBoxOnPos() {
        if(com.telleria.sokobangarden.GameContext.getInstance().getSettings().isSoundOn()){
            AssetLoader.getInstance().getSounds().getBoxOnPosSound().play();
        }
    }
}
