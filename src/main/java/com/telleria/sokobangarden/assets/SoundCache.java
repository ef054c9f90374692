/*
 * Loads, unloads and hands out three sound effects kept in the loader's shared AssetManager.
 * loadSounds only queues the files, and they become usable after the caller's finishLoading, as
 * loadInGameAssets does. The getters call get, which throws when a sound has not finished loading.
 */
package com.telleria.sokobangarden.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundCache {
    /**
     * Package-private so that AssetLoader creates the single instance it hands out.
     */
    SoundCache(){}

    void unloadSounds(){
        AssetManager asm = AssetLoader.getInstance().getAssetManager();
        // Each isLoaded check keeps unload from being called on a sound that is not loaded.
        if (asm.isLoaded("data/sounds/lvl-pass.ogg")) {
            asm.unload("data/sounds/lvl-pass.ogg");
        }
        if (asm.isLoaded("data/sounds/box-move.ogg")) {
            asm.unload("data/sounds/box-move.ogg");
        }
        if (asm.isLoaded("data/sounds/box-on-pos.ogg")) {
            asm.unload("data/sounds/box-on-pos.ogg");
        }
    }

    void loadSounds(){
        AssetManager asm = AssetLoader.getInstance().getAssetManager();
        //lvl pass
        if (!asm.isLoaded("data/sounds/lvl-pass.ogg")) {
            asm.load("data/sounds/lvl-pass.ogg", Sound.class);
        }

        //box move
        if (!asm.isLoaded("data/sounds/box-move.ogg")) {
            asm.load("data/sounds/box-move.ogg", Sound.class);
        }

        //box on pos
        if (!asm.isLoaded("data/sounds/box-on-pos.ogg")) {
            asm.load("data/sounds/box-on-pos.ogg", Sound.class);
        }
    }

    void disposeSounds(){
        // Delegates to unloadSounds, which unloads only those sounds that are currently loaded.
        unloadSounds();
    }

    /**
     * @return requested sound
     */
    public Sound getBoxMoveSound() {
        return AssetLoader.getInstance().getAssetManager().get("data/sounds/box-move.ogg", Sound.class);
    }

    /**
     * @return requested sound
     */
    public Sound getLevelPassSound() {
        return AssetLoader.getInstance().getAssetManager().get("data/sounds/lvl-pass.ogg", Sound.class);
    }

    /**
     * @return requested sound
     */
    public Sound getBoxOnPosSound() {
        return AssetLoader.getInstance().getAssetManager().get("data/sounds/box-on-pos.ogg", Sound.class);
    }

}
