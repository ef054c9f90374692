package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.telleria.Kiwano3dFramework.KiwanoUtils.ScreenData;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.scene.menu.scroll.ScrollList;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.ScreenId;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.firefly.MenuRenderer;
import com.telleria.sokobangarden.stats.GameSettings;

/**
 * Menu screen hosting the main menu layers; entering layer 3 starts a short countdown to gameplay.
 */
public class LevelSelectScreen extends StageScreen {
    ScreenData screenData;
    SokobanGame game;
    ScrollList panel;
    private int level;
    private int world;
    private float elapsed = 0;
    private MainMenu mainMenu;

    /**
     * Constructs a LevelSelectScreen for the given game and screen data and initializes the screen's main menu.
     *
     * @param game the SokobanGame instance providing navigation (setScreen) capability.
     * @param screenData the data the game screen left for the menu, passed to the menu's world list.
     */
    public LevelSelectScreen(final SokobanGame game, final ScreenData screenData) {
        this.game = game;
        this.screenData = screenData;
        // Created once per screen object; restart() re-runs show() but keeps this same MainMenu.
        this.mainMenu = new MainMenu(this, game);
    }

    /**
     * Register a LayerListener that forwards the new and previous layer to the platform's ad service for this screen.
     *
     * <p>When invoked, the listener calls ServiceLocator.getInstance().getAdService().onLayerChanged(layer, previousLayer, -1, -1).</p>
     */
    private void addAdLayerListener() {
        addLayerListener(new AdLayerListener(this));
    }

    /**
     * Opens the gameplay screen by switching the active screen to ScreenId.Gameplay.
     */
    private void openGameplay() {
        game.setScreen(ScreenId.Gameplay);
    }

    /**
     * Starts background music if enabled in user settings.
     *
     * Retrieves GameSettings from GameContext and plays the background music
     * when music is turned on; does nothing if music is disabled.
     */
    private void startBackgroundMusic() {
        final GameSettings settings = GameContext.getInstance().getSettings();

        if (settings.isMusicOn()) {
            GameContext.getInstance().getSoundEffects().playMusic();
        }
    }

    /**
     * Configure UI elements for level selection and menu buttons.
     *
     * <p>Sets up the level list, creates the selector buttons, and adds the options scroller,
     * title sprites, main buttons, achievements and social buttons, credits, fern decor,
     * loading screen, and back button.</p>
     */
    private void setupLevelButtons() {
        // Called from show(). Because restart() runs show() again, these widgets are added again
        // on every refresh.
        mainMenu.addWorldList(screenData);
        mainMenu.addLevelSelector(0, 31);
        mainMenu.addLevelSelector(1, 32);
        mainMenu.addLevelSelector(2, 33);
        mainMenu.addLevelSelector(3, 34);
        mainMenu.addLevelSelector(4, 35);
        mainMenu.addControlsScroller();
        mainMenu.addTitleSprites();
        mainMenu.addMainButtons();
        mainMenu.addAchievementButtons();
        mainMenu.addCredits();
        mainMenu.addSocialButtons();
        mainMenu.addFernDecor();
        mainMenu.showLoadingScreen();
        mainMenu.addPurchaseMenu();
    }

    /**
     * Sets the currently selected level and world and prepares the screen for gameplay.
     *
     * This assigns the level and world identifiers, changes the stage layer to 3,
     * and resets the elapsed timer.
     *
     * @param world the selected world identifier
     * @param level the selected level identifier
     */
    void setLevel(final int world, final int level) {
        this.world = world;
        this.level = level;
        // Layer 3 is the countdown layer checked in render. elapsed is reset so each selection
        // waits the full time.
        this.setLayer(3);
        this.elapsed = 0;
    }

    /**
     * Sets the currently active panel to the provided instance.
     *
     * @param panel the panel to set as active
     */
    public void setPanel(final ScrollList panel) {
        this.panel = panel;
    }

    /**
     * Gets the current world number for the screen.
     *
     * @return the current world number.
     */
    public int getWorld() {
        return world;
    }

    /**
     * Get the current level identifier for the level select screen.
     *
     * @return the level index currently selected
     */
    public int getLevel() {
        return level;
    }

    /**
     * Clears the currently active panel from this screen.
     */
    public void clearPanel() {
        this.panel = null;
    }

    /**
     * Increment the current panel's page by one, if a panel is present.
     *
     * <p>If no panel is set, this method performs no action.</p>
     */
    public void incrementPanelValue() {
        // No bounds are applied here; the panel receives the page plus one as is.
        if (this.panel != null) {
            final int currentPage = panel.getPage();
            this.panel.setPage(currentPage + 1);
        }
    }

    /**
     * Decreases the current panel's page by one.
     *
     * <p>If there is no active panel, the method has no effect.</p>
     */
    public void decrementPanelValue() {
        if (this.panel != null) {
            final int currentPage = panel.getPage();
            // No bounds are applied here; the panel receives the page minus one as is, even below
            // zero.
            this.panel.setPage(currentPage - 1);
        }
    }

    /**
     * Recreate the screen state by disposing current resources and showing the screen again.
     *
     * Equivalent to calling dispose() followed by show().
     */
    public void restart() {
        // show() resets the layer to 1, which is why render saves and restores the layer around
        // this call.
        this.dispose();
        this.show();
    }

    /**
     * Handles key release events: returns to layer 1 or exits on Back/Escape keys and falls back to default handling for other keys.
     *
     * @param keyCode the platform key code of the released key
     * @return true if the event was handled by this screen, otherwise the result of the default handler
     */
    @Override
    public boolean keyUp(int keyCode) {
        boolean consumed = true;

        // Back and Escape are always consumed; other keys fall through to the default handler.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            boolean closePopup = false;
            boolean exitGame = false;

            // A getCurrentLayer() other than 1 returns to layer 1; exactly 1 exits the app.
            if (getCurrentLayer() != 1) {
                closePopup = true;
            }

            if (getCurrentLayer() == 1) {
                exitGame = true;
            }

            if (closePopup) {
                this.setLayer(1);
            } else if (exitGame) {
                Gdx.app.exit();
            }
        } else {
            consumed = super.keyUp(keyCode);
        }

        return consumed;
    }

    /**
     * Renders a single frame for the level select screen and advances UI state.
     *
     * <p>This method applies a time multiplier to the provided delta, delegates core rendering
     * to the superclass, updates the tween manager from GameContext, ticks the stage actors,
     * optionally updates the active panel, accumulates elapsed time on layer 3 and
     * transitions to gameplay after two seconds, and restarts the screen
     * if the platform requests a refresh.</p>
     *
     * <p>Side effects:
     * - updates internal elapsed time;
     * - may call openGameplay() when transition is complete;
     * - may restart the screen and reset the platform refresh flag.</p>
     *
     * @param delta time elapsed since the last frame, scaled internally by a factor of 1.5
     */
    @Override
    public void render(float delta) {
        // Speeds every update below by half: a 16 ms frame counts as 24 ms for the tween manager, the
        // stage, the panel and the countdown.
        delta *= 1.5f;
        super.render(delta);
        GameContext.getInstance().getTweenManager().update(delta);

        stage.act(delta);

        if (this.panel != null) {
            this.panel.update(delta);
        }

        if (this.layers.getLayer() == 3) {
            elapsed += delta;
            // Fires once elapsed exceeds 2 scaled units, about 1.33 real seconds (2 / 1.5) after
            // setLevel.
            if (elapsed > 2f) {
                openGameplay();
            }
        }

        if (ServiceLocator.getInstance().getPlatformOperations().needsRefresh()) {
            // Saved before restart because show() sets layer 1, and restored afterwards. The flag
            // is cleared last, so one request causes one restart.
            final int layer = this.getCurrentLayer();
            this.restart();
            this.setLayer(layer);
            ServiceLocator.getInstance().getPlatformOperations().setNeedsRefresh(false);
        }
    }

    /**
     * Prepare and initialize the level select screen.
     *
     * <p>Ensures menu assets are loaded, initializes the stage and renderer,
     * binds input handlers, sets up level buttons and UI sprites, starts background
     * music when enabled, sets the initial UI layer, and runs the settings version check.</p>
     */
    @Override
    public void show() {
        super.show();

        // Guarded because restart() calls show() again, so assets that are already loaded are not
        // reloaded.
        if (!AssetLoader.getInstance().isMenuLoaded()) {
            AssetLoader.getInstance().loadMenuAssets();
        }

        // Runs on every show, including each restart, before the handler and widgets are added.
        init(new MenuRenderer(null), 1280, 800);
        addAdLayerListener();
        setupLevelButtons();
        startBackgroundMusic();
        // Set after all widgets are added; the refresh path in render overrides it again with the
        // saved layer.
        layers.setLayer(1);
        GameContext.getInstance().getSettings().checkVersion();
    }
}
