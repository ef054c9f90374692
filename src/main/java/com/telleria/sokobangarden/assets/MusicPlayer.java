/*
 * Plays one looping music track that is stored in the loader's shared AssetManager and loaded on
 * demand. playMusic loads the track synchronously the first time it is needed, while pause and
 * dispose do nothing when the track is not loaded.
 */
package com.telleria.sokobangarden.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {

    public void loadMusic(){
        AssetManager asm = AssetLoader.getInstance().getAssetManager();
        asm.load("data/sounds/music.ogg", Music.class);
        // Blocks until the track is ready, so the get in playMusic succeeds right after.
        asm.finishLoading();

    }

    public void playMusic(){
        AssetManager asm = AssetLoader.getInstance().getAssetManager();
        if(!asm.isLoaded("data/sounds/music.ogg"))loadMusic();
        Music music = asm.get("data/sounds/music.ogg", Music.class);
        music.play();
        music.setLooping(true);
    }

    public void pauseMusic(){
        AssetManager asm = AssetLoader.getInstance().getAssetManager();
        if(asm.isLoaded("data/sounds/music.ogg")){
            Music music = asm.get("data/sounds/music.ogg", Music.class);
            music.pause();
        }
    }

    public void disposeMusic(){
        AssetManager asm = AssetLoader.getInstance().getAssetManager();
        if(asm.isLoaded("data/sounds/music.ogg")){
            Music music = asm.get("data/sounds/music.ogg", Music.class);
            // Disposes the Music object itself, not through the manager's unload.
            music.dispose();
        }
    }
}
