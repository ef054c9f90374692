/*
 * Runs the game as a libGDX ApplicationListener that owns one current StageScreen and swaps it on
 * request. setScreen, setScreenWithLayer and setScreenWithData only record the request. Each
 * render first calls updateScreen, which compares the target with the current screen's type. On a
 * switch it unloads the old screen's assets, disposes the shared GameContext when leaving the menu
 * or gameplay, loads the new assets and shows the new screen. Only then does render update the ad
 * service and draw the screen with a smoothed delta. create must run before render, because it
 * sets the target and the delta smoother.
 */
package com.telleria.sokobangarden;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Scalar;
import com.telleria.Kiwano3dFramework.KiwanoUtils.ScreenData;
import com.telleria.Kiwano3dFramework.ecs.model.ColorRgba;
import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.input.InputDispatcher;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.timing.DeltaSmoother;
import com.telleria.Kiwano3dFramework.accessors.ColorTweenAccessor;
import com.telleria.Kiwano3dFramework.accessors.JointTweenAccessor;
import com.telleria.Kiwano3dFramework.accessors.Point3TweenAccessor;
import com.telleria.Kiwano3dFramework.accessors.ScalarTweenAccessor;
import com.telleria.Kiwano3dFramework.accessors.Vec3TweenAccessor;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;
import com.telleria.sokobangarden.menu.LevelSelectScreen;
import com.telleria.sokobangarden.splash.SplashScreen;

public class SokobanGame implements ApplicationListener {

    public static boolean debugEnabled = false;

    public SokobanGame() {
        // Registers tween accessors so the tween engine can animate these types, and caps each
        // tween at five combined attributes.
        Tween.registerAccessor(ActorProperties.class, new JointTweenAccessor());
        Tween.registerAccessor(JointTweenAccessor.class, new JointTweenAccessor());
        Tween.registerAccessor(PointerListener.class, new JointTweenAccessor());
        Tween.registerAccessor(ActorWrapper.class, new JointTweenAccessor());
        Tween.registerAccessor(MutableVector3.class, new Vec3TweenAccessor());
        Tween.registerAccessor(Vector3Snapshot.class, new Vec3TweenAccessor());
        Tween.registerAccessor(ColorRgba.class, new ColorTweenAccessor());
        Tween.registerAccessor(PositionProxy.class, new Point3TweenAccessor());
        Tween.registerAccessor(Scalar.class, new ScalarTweenAccessor());
        Tween.setCombinedAttributesLimit(5);
        pendingLayer = -1;
    }


    /**
     * Receives render and lifecycle calls; null until create shows the splash.
     */
    StageScreen currentScreen;
    /**
     * updateScreen switches only when the current screen's class differs from this target.
     */
    ScreenId targetScreen;
    DeltaSmoother deltaSmoother;
    /**
     * Goes only to a new LevelSelectScreen and is cleared at the end of every updateScreen,
     * whether or not a switch happened, so it lasts one frame.
     */
    private ScreenData pendingData;
    /**
     * -1 means no pending layer.
     */
    int pendingLayer ;

    /**
     * Counts app launches in the sokoconf preferences, so a stored 4 becomes 5, and flush writes
     * the new value.
     */
    private void recordStart() {
        Preferences prefs = Gdx.app.getPreferences("sokoconf");
        int launches = prefs.getInteger("startnum", 0);
        prefs.putInteger("startnum", launches + 1);

        prefs.flush();
    }

    /**
     * The new screen is added to the dispatcher before the old one is removed. The old screen is
     * disposed before the new one is shown and sized to the current window.
     */
    private void showScreen(StageScreen newScreen) {
        InputDispatcher.getInstance().addProcessor(newScreen);
        InputDispatcher.getInstance().removeProcessor(currentScreen);

        if (currentScreen != null) {
            currentScreen.dispose();
        }
        currentScreen = newScreen;
        currentScreen.show();
        currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    private void updateScreen() {


        boolean isCurrSplash = (currentScreen instanceof SplashScreen);
        boolean isCurrMenu = (currentScreen instanceof LevelSelectScreen);
        boolean isCurrGame = (currentScreen instanceof GamePlayScreen);


        // A screen that is already shown is not rebuilt; for example, a Gameplay target while on
        // GamePlayScreen changes nothing.
        boolean switchSplash = targetScreen.equals(ScreenId.Splash) && (!isCurrSplash);
        boolean switchMenu = targetScreen.equals(ScreenId.MainMenu) && (!isCurrMenu);
        boolean switchGame = targetScreen.equals(ScreenId.Gameplay) && (!isCurrGame);

        boolean changeScreen = switchSplash || switchMenu || switchGame;
        // The pending layer is applied only on an actual switch. Without one, it stays stored for
        // a later switch.
        boolean pendingLayerExists = changeScreen && pendingLayer != -1;

        AssetLoader loader = AssetLoader.getInstance();


        // release the assets of the screen being left
        if (changeScreen) {
            if (isCurrSplash)
                loader.unloadSplashAssets();

            // Leaving the menu or gameplay disposes the GameContext, so the next screen gets a new
            // one from getInstance.
            if (isCurrMenu) {
                loader.unloadMenuAssets();
                GameContext.getInstance().dispose();
            }

            if (isCurrGame) {
                loader.unloadInGameAssets();
                GameContext.getInstance().dispose();
            }

            Logger.log(this, "should not have any textures, current count: " + Texture.getNumManagedTextures());
        }

        if (switchSplash) {
            loader.loadSplashAssets();
            showScreen(new SplashScreen(this));
        } else if (switchMenu) {
            loader.loadMenuAssets();
            showScreen(new LevelSelectScreen(this, pendingData));
        } else if (switchGame) {
            // Gameplay must be entered from the level select screen: world and level are read from
            // it by cast, and this has to happen before showScreen disposes it.
            LevelCatalog catalog = LevelCatalog.getInstance();
            int world = ((LevelSelectScreen) currentScreen).getWorld();
            int level = ((LevelSelectScreen) currentScreen).getLevel();
            loader.loadInGameAssets(catalog.isLevelUnlocked(world, level));
            showScreen(new GamePlayScreen(this, world, level));
        }


        if (pendingLayerExists) {
            // The layer is set after show() and resize() have run on the new screen.
            currentScreen.setLayer(pendingLayer);
            // Cleared so the layer is applied to this switch only.
            pendingLayer = -1;
        }

        pendingData = null;
    }

    public void setScreen(ScreenId theScreen) {
        targetScreen = theScreen;
        // Drops any layer left by an earlier request so it is not applied to this switch.
        pendingLayer = -1;
    }

    public void setScreenWithLayer(ScreenId theScreen, int layer) {
        this.targetScreen = theScreen;
        this.pendingLayer = layer;
    }

    /**
     * The data is used only on a switch to the menu; for other targets the next updateScreen
     * discards it.
     */
    public void setScreenWithData(ScreenId theScreen, int layer, ScreenData data) {
        this.targetScreen = theScreen;
        this.pendingLayer = layer;
        this.pendingData = data;
    }


    @Override
    public void create() {
        Logger.log(this, "On Create!");
        // Calling dispose first releases any screen, assets and input state left from an earlier
        // run before everything is built again.
        dispose();
        recordStart();


        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(InputDispatcher.getInstance());

        // The target is set to match the splash shown here, so the first updateScreen finds
        // nothing to switch.
        showScreen(new SplashScreen(this));
        targetScreen = ScreenId.Splash;


        // Must exist before the first render, which calls deltaSmoother.update().
        deltaSmoother = new DeltaSmoother();

    }

    @Override
    public void dispose() {
        Logger.log(this, "Dispose!");
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        AssetLoader.getInstance().disposeAll();
        InputDispatcher.getInstance().dispose();
    }

    @Override
    public void pause() {
        Logger.log(this, "Pause!");
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void render() {
        // Switching happens at the start of a frame, so a request made while rendering takes
        // effect on the next frame.
        updateScreen();

        float elapsedTime = Gdx.graphics.getDeltaTime();
        // The ad service gets the raw frame delta, while the screen gets the smoothed step.
        ServiceLocator.getInstance().getAdService().update(elapsedTime);

        deltaSmoother.update();
        if (currentScreen != null) {
            currentScreen.render(deltaSmoother.getStep());
        }
    }

    @Override
    public void resize(int width, int height) {
        Logger.log(this, "Resize!");

        if (currentScreen != null) {
            currentScreen.resize(width, height);
        }
    }

    @Override
    public void resume() {
        Logger.log(this, "Resume!");
        if (currentScreen != null) {
            currentScreen.resume();
        }
    }

}
