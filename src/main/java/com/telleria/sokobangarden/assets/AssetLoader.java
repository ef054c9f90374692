/*
 * A lazily created singleton wraps one libGDX AssetManager and groups the game's assets into
 * splash, menu and in-game sets, each set with its own load and unload method. The menu and
 * in-game loads queue atlases and textures, generate FreeType fonts, and then block on
 * finishLoading, so callers can use the getters as soon as a load returns. MusicPlayer and
 * SoundCache reach the same AssetManager through getInstance(), so they share its cache and its
 * per-asset reference counts. disposeAll releases everything and clears the instance, so the next
 * getInstance() builds a fresh loader with a new AssetManager.
 */
package com.telleria.sokobangarden.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.graphics.assets3d.AssetLibrary;

public class AssetLoader {
    /**
     * Set by getInstance on first use and cleared by disposeAll.
     */
    private static AssetLoader instance;

    /**
     * Package-private, with a package-private getter, so MusicPlayer and SoundCache load into this
     * same manager.
     */
    AssetManager assetManager = new AssetManager();

    BitmapFont menuNumberFont;
    /**
     * Both loadMenuAssets (size 26) and loadInGameAssets (size 45) assign this font, so it holds
     * whichever of the two ran last.
     */
    BitmapFont menuFont;
    private AssetLibrary models;
    private Texture splashTexture;
    /**
     * Set true only at the end of a full loadMenuAssets and false in unloadMenuAssets; the
     * early-return path leaves it unchanged.
     */
    private boolean menuLoaded = false;

    private MusicPlayer music = new MusicPlayer();
    private SoundCache sounds = new SoundCache();


    /**
     * Creates the loader on the first call, and again after disposeAll has cleared it.
     */
    public static AssetLoader getInstance(){
        if(instance == null){
            instance = new AssetLoader();
        }
        return instance;
    }

    private AssetLoader(){
    }

    /**
     * The characters string limits which glyphs are baked into the font texture; glyphs outside it
     * cannot be drawn with the resulting font.
     */
    private static FreeTypeFontGenerator.FreeTypeFontParameter fontParameter(int size, String characters, boolean flip){
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.characters = characters;
        parameter.flip = flip;
        return parameter;
    }

    /**
     * The atlas must already be loaded, or AssetManager.get throws; an unknown region name makes
     * findRegion return null and this call fail.
     */
    public float getRegionWidth(String atlasName, String regionName){
        return findRegion(atlasName, regionName).getRegionWidth();
    }

    public float heightForWidth(String atlasName, String regionName, float desiredWidth){
        // Keeps the region's aspect ratio, e.g. a 200x100 region with desiredWidth 50 gives
        // 50/200*100 = 25.
        return desiredWidth/getRegionWidth(atlasName, regionName)*getRegionHeight(atlasName, regionName);
    }

    public TextureAtlas getAtlas(String atlasName){
        return assetManager.get(atlasName, TextureAtlas.class);
    }

    /**
     * Loads assets used in GAME
     * @param tutorial if true, tutorial resources will be loaded as well
     */
    public void loadInGameAssets(boolean tutorial){
        Logger.log(this, "Loading inGame Assets...");
        //load models
        models = new AssetLibrary("data/models.xml");

        //load textures & fonts
        assetManager.load("data/ingame/InGameUI.pack", TextureAtlas.class);
        assetManager.load("data/ingame/InGameNextLvl.pack", TextureAtlas.class);
        assetManager.load("data/ingame/exitToMenu.pack", TextureAtlas.class);
        assetManager.load("data/ingame/purchases.pack", TextureAtlas.class);

        assetManager.load("data/ingame/bg-sky.png", Texture.class);

        //load tutorial
        if(tutorial){
            Logger.log(this, "Loading TutorialPack...");
            assetManager.load("data/ingame/tutorial.pack", TextureAtlas.class);
        }


        loadSounds();
        // Blocks until every queued atlas, the sky texture and the sounds queued by loadSounds are
        // ready, so the get on the next line cannot fail.
        assetManager.finishLoading();

        assetManager.get("data/ingame/bg-sky.png", Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Fonts are generated synchronously outside the AssetManager; the generator is disposed
        // afterwards, while the font keeps its own texture.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/menu/beetle_font.ttf"));
        menuFont = generator.generateFont(fontParameter(45, "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ?!:+/,", false));
        menuFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generator.dispose();
    }

    public float getRegionHeight(String atlasName, String regionName){
        return findRegion(atlasName, regionName).getRegionHeight();
    }

    public float widthForHeight(String atlasName, String regionName, float desiredHeight){
        // E.g. a 200x100 region with desiredHeight 50 gives 50/100*200 = 100.
        return desiredHeight/ getRegionHeight(atlasName, regionName)* getRegionWidth(atlasName, regionName);
    }

    AssetManager getAssetManager(){
        return assetManager;
    }

    public Texture getTexture(String textureFilename){
        return assetManager.get(textureFilename, Texture.class);
    }

    /**
     * Returns null when the atlas has no region with that name.
     */
    public TextureRegion findRegion(String atlasName, String regionName) {
        return assetManager.get(atlasName, TextureAtlas.class).findRegion(regionName);
    }

    public AssetLibrary getModels() {
        return models;
    }

    /**
     * Disposes every asset and drops the shared instance
     */
    public void disposeAll(){
        Logger.log(this, "Disposing all assets...");

        // Each null check skips assets whose load method never ran.
        if(models != null) models.dispose();

        if(menuNumberFont != null) menuNumberFont.dispose();
        if(menuFont != null) menuFont.dispose();

        if(splashTexture != null)splashTexture.dispose();

        if(music != null) music.disposeMusic();
        if(sounds != null) sounds.unloadSounds();

        // Releases everything this manager loaded, including the music and the sounds.
        assetManager.dispose();

        sounds.unloadSounds();
        music.disposeMusic();

        // The next getInstance() call then creates a new loader.
        instance = null;
    }


    public MusicPlayer getMusic() {
        return music;
    }

    public SoundCache getSounds() {
        return sounds;
    }

    /**
     * Queues the in-game sounds for loading
     */
    public void loadSounds() {
        Logger.log(this, "Loading inGame Sounds...");
        // This only queues the files; they become usable after a finishLoading call.
        sounds.loadSounds();
    }


    /**
     * Unloads game sounds
     */
    public void unloadSounds() {
        Logger.log(this, "Unloading inGame Sounds...");
        sounds.disposeSounds();
    }

    public void unloadInGameAssets(){
        Logger.log(this, "Unloading inGame Assets...");

        // models is created only by loadInGameAssets, so this method must follow it.
        models.dispose();

        // AssetManager reference-counts assets, and purchases.pack is also queued by
        // loadMenuAssets, so while the menu set is loaded this unload only drops one count.
        assetManager.unload("data/ingame/InGameUI.pack");
        assetManager.unload("data/ingame/InGameNextLvl.pack");
        assetManager.unload("data/ingame/exitToMenu.pack");
        assetManager.unload("data/ingame/purchases.pack");
        assetManager.unload("data/ingame/bg-sky.png");
        // The tutorial pack is loaded only when loadInGameAssets got true, so the check avoids
        // unloading an absent pack.
        if(isTutorialLoaded()){
            assetManager.unload("data/ingame/tutorial.pack");
        }

        if(menuFont != null){
            // The font came from a FreeType generator rather than the manager, so its texture is
            // disposed directly.
            Texture tex = menuFont.getRegion().getTexture();
            if(tex!=null) tex.dispose();
        }

        unloadSounds();
    }

    public BitmapFont getMenuFont() {
        return menuFont;
    }

    public void unloadTutorial(){
        if(isTutorialLoaded()){
            Logger.log(this, "Unloading TutorialPack...");
            assetManager.unload("data/ingame/tutorial.pack");
        }
    }

    /**
     * Reports true only once loading has finished, not while the pack is merely queued.
     */
    public boolean isTutorialLoaded(){
        return assetManager.isLoaded("data/ingame/tutorial.pack", TextureAtlas.class);
    }

    public void loadMenuAssets(){
        Logger.log(this, "Loading MenuAssets...");

        // A repeated call returns here without regenerating the fonts.
        if(assetManager.isLoaded("data/menu/menu.pack", TextureAtlas.class)){
            Logger.log(this, "ALREADY LOADED!!!");
            return;
        }

        assetManager.load("data/menu/menu.pack", TextureAtlas.class);
        assetManager.load("data/ingame/purchases.pack", TextureAtlas.class);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/menu/beetle_font.ttf"));
        menuNumberFont = generator.generateFont(fontParameter(55, "0123456789", false));
        menuNumberFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generator.dispose();

        // A second generator reads the same file to build the smaller general-purpose font with a
        // different character set.
        FreeTypeFontGenerator menuFontGen = new FreeTypeFontGenerator(Gdx.files.internal("data/menu/beetle_font.ttf"));
        menuFont = menuFontGen.generateFont(fontParameter(26, "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-*/+!:?", false));
        menuFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        menuFontGen.dispose();

        // The fonts do not depend on the manager, so they can be built before this blocking call
        // completes the queued atlases.
        assetManager.finishLoading();
        menuLoaded = true;
    }

    public BitmapFont getMenuNumberFont() {
        return menuNumberFont;
    }

    public boolean isMenuLoaded(){
        return menuLoaded;
    }

    public void unloadMenuAssets(){
        Logger.log(this, "unloading menu assets");
        // Must follow loadMenuAssets, because the menu pack has to be loaded for this unload.
        assetManager.unload("data/menu/menu.pack");
        assetManager.unload("data/ingame/purchases.pack");

        if(menuNumberFont != null){
            Texture tex = menuNumberFont.getRegion().getTexture();
            if(tex!=null) tex.dispose();
            // Only the menu regenerates it; disposeAll must not dispose its texture a second time.
            menuNumberFont = null;
        }
        if(menuFont != null){
            Texture tex = menuFont.getRegion().getTexture();
            if(tex!=null) tex.dispose();
        }
        menuLoaded = false;
        // The pack stays loaded when it was loaded more times than unloaded; the log reports that
        // case.
        if(assetManager.isLoaded("data/menu/menu.pack", TextureAtlas.class)){
            Logger.log(this, "Unload, but ALREADY LOADED!!!");
        }
    }

    public void loadSplashAssets() {
        Logger.log(this, "loading aplash assets");
        // The true flag builds mipmaps; this texture is owned by the loader, not the AssetManager,
        // so it is disposed directly.
        splashTexture = new Texture(Gdx.files.internal("data/splash/midalor.png"), true);
        splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public Texture getSplashTexture(){
        return splashTexture;
    }

    public void unloadSplashAssets() {
        Logger.log(this, "Unloading aplash assets");
        // Must follow loadSplashAssets, otherwise splashTexture is still null.
        splashTexture.dispose();
    }


}
