/*
 * Builds the overlay controls of the gameplay screen: the pause menu, the on-screen move arrows,
 * the exit and solution dialogs, the solution playback buttons, the level-complete window and the
 * tutorial windows. Each control is a scene2d Image or TextLabel wrapped in a PointerListener,
 * registered with the GamePlayScreen, and given a list of integer ids. The constructor builds one
 * set of LayerTransition animations, and the add methods attach those shared instances to many
 * controls. Every add method creates its controls hidden and places them from the stage size and
 * the atlas region sizes. Click and animation behaviour lives in handler objects that receive this
 * instance.
 */
package com.telleria.sokobangarden.gameplay;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.ui.ActorActionBuilder;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.input.InputGate;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.board.solution.SolutionManager;
import com.telleria.sokobangarden.score.lvlavailability.Score2AwardTranslator;
import com.telleria.sokobangarden.stats.GameSettings;
import com.telleria.sokobangarden.purchase.PurchaseMenu;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

/**
 * This object holds all the reference of the components for in-game
 * menus. It builds the individual controls of the in-game menus and the actions
 * used to show and hide them.
 */
class InGameMenus {
    /**
     * References taken from the constructor; the level model supplies the solution manager and the
     * pack and level numbers, and the screen receives every actor and pointer listener created
     * here.
     */
    GameScreen levelModel;
    GamePlayScreen screen;
    SokobanGame game;

    /**
     * Each transition is built once in initActions and the same instance is attached to many
     * controls, so changing one builder call changes every control that uses it.
     */
    LayerTransition tutorialAction;
    LayerTransition arrowAction;
    LayerTransition blackBgAction;
    LayerTransition dialogAction;
    LayerTransition textAction;
    
    /**
     * pressAction is attached to every pause-menu control, solutionButtonAction to the four
     * playback buttons, and hintAction is handed on to PurchaseMenu.
     */
    LayerTransition hintAction;
    LayerTransition starAction;
    LayerTransition flowerAction;
    LayerTransition buttonAction;
    LayerTransition pressAction;
    LayerTransition solutionButtonAction;
    LayerTransition flowerStarAction;
    LayerTransition fadeOutAction;
    LayerTransition pulseAction;

    /**
     * Stored as given to the constructor.
     */
    Score2AwardTranslator scoreTranslator;

    /**
     * The transitions are built before the constructor returns, so any add method may be called on
     * a new instance without further setup.
     */
    InGameMenus(GameScreen levelModel, GamePlayScreen screen, SokobanGame game,
                Score2AwardTranslator scoreTranslator) {
        this.levelModel = levelModel;
        this.screen = screen;
        this.game = game;
        this.scoreTranslator = scoreTranslator;

        // This must run before any add method, because those methods pass the action fields
        // straight to addAction and a field not yet built would be attached as null.
        initActions();
    }

    /**
     * Creates pointer listener with actor wrapper of specific texture region added to the screen. It
     * usually represents a single menu button or image.
     *
     * @param atlasPath   path to the region pack data
     * @param regionName region id
     * @param trigger not used
     * @param layers ids handed to the new listener
     * @return reference to the newly formed pointer listener with desired texture
     */
    private PointerListener createSprite(String atlasPath, String regionName, boolean trigger, Integer... layers) {
        // The region is looked up in the named atlas; its pixel size determines the sprite's
        // natural size, which callers read back through getWidth and getHeight before they call
        // setBounds.
        TextureRegion textureRegion = AssetLoader.getInstance().findRegion(atlasPath, regionName);
        Image image = new Image(textureRegion);
        // The scene2d actor itself ignores stage touches; pointer handling goes through the
        // PointerListener registered below instead.
        image.setTouchable(Touchable.disabled);

        // The origin is set to the centre so that scaling and rotation pivot around the middle.
        // getRegionWidth returns an int, so this is integer division: a region 101 pixels wide
        // gets origin x 50.
        image.setOrigin(textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2);
        // The layers varargs are passed through unchanged, so a caller that supplies several ids,
        // such as 12 and 13, gets one listener carrying all of them.
        PointerListener listener = new PointerListener(new ActorWrapper(image), layers);

        // Both registrations are needed: the actor for drawing and the listener for pointer
        // handling and for the transitions that are attached to it later.
        screen.addActor(image);
        screen.addPointerListener(listener);
        return listener;
    }

    /**
     * Create a new arrow action for the given arrow.
     *
     * @param arrow reference to the arrow
     * @param direction direction the arrow points to
     * @param endX arrow x position
     * @param endY arrow y position
     * @return newly created arrow action
     */
    private LayerTransition createArrowAction(PointerListener arrow, Direction direction, float endX, float endY) {
        // The handler receives the arrow's rest position, so the caller must compute endX and endY
        // before creating it. Each arrow gets its own instance, unlike the shared arrowAction.
        return new ArrowAnimationHandler(this, arrow, direction, endX, endY);
    }

    /**
     * change the sprite of an actor to one stored in graphics file
     *
     * @param listener the target listener whose target actor you wish to change
     * @param atlasPath the region pack containing the image you wish to switch to
     * @param imageName name of the image you wish to switch to
     */
    void setSpriteImage(PointerListener listener, String atlasPath, String imageName) {
        // The method returns silently when the listener does not wrap a scene2d actor, for example
        // a listener built directly on a TextLabel.
        if (!(listener.getTarget() instanceof ActorWrapper)) return;
        Actor actor = ((ActorWrapper) listener.getTarget()).getActor();
        // Only Image actors can switch drawables here; any other actor type is left unchanged.
        if (!(actor instanceof Image)) return;
        // A new TextureRegionDrawable is created on every call, and the Image keeps its current
        // bounds.
        TextureRegion textureRegion = AssetLoader.getInstance().findRegion(atlasPath, imageName);
        ((Image) actor).setDrawable(new TextureRegionDrawable(textureRegion));
    }

    /**
     * Initialize all the actions for the in game menu.
     */
    private void initActions() {

        // A single pause-listener instance is created, and it is attached to tutorialAction.
        TutorialInputPauseListener inputPause = new TutorialInputPauseListener(this);
        // Every transition is built on the tween manager from GameContext, so they all advance
        // whenever that manager is updated.
        TweenManager tweens = GameContext.getInstance().getTweenManager();

        // The black overlay's transition sets only the Y scale, offset and a 0.35 second duration;
        // it has no easing, rotation or end scale.
        blackBgAction = new ActorActionBuilder().scaleY(1.0f).offset(0.0f).duration(0.35f)
                .build(tweens);

        // tutorialAction is the only action given an input-pause listener, so the tutorials are the only
        // controls that trigger TutorialInputPauseListener through their action.
        tutorialAction = new ActorActionBuilder().scaleX(0.1f).scaleY(1.0f).offset(0.0f).duration(1.0f)
                .rotation(0.95f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeInOutQuad).listener(inputPause).build(tweens);
        
        // Arrows start 1.2 times taller and settle to 1.0 over 0.75 seconds with elastic easing.
        arrowAction = new ActorActionBuilder().scaleX(1.0f).scaleY(1.2f).offset(0.0f).duration(0.75f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        // dialogAction is the only transition built with instant(). It is shared by both dialogs'
        // backgrounds and buttons and by the level-complete window.
        dialogAction = new ActorActionBuilder().scaleX(0.5f).scaleY(1.2f).offset(0.0f).duration(0.9f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).instant().build(tweens);

        // textAction is used for labels, the leaf and flower decorations, and the no-solutions
        // home button.
        textAction = new ActorActionBuilder().scaleX(1.0f).scaleY(1.2f).offset(0.0f).duration(1.0f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        // Here and in the next five builders, only the scaleX value passed to the builder changes:
        // 1.3 here, then 1.7, 2.0, 2.75, 3.0 and 3.25. The last three also pass rotation 7.0
        // instead of 0.0.
        starAction = new ActorActionBuilder().scaleX(1.3f).scaleY(1.2f).offset(0.0f).duration(1.0f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        flowerAction = new ActorActionBuilder().scaleX(1.7f).scaleY(1.2f).offset(0.0f).duration(1.0f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        buttonAction = new ActorActionBuilder().scaleX(2.0f).scaleY(1.2f).offset(0.0f).duration(1.0f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        flowerStarAction = new ActorActionBuilder().scaleX(2.75f).scaleY(1.2f).offset(0.0f).duration(1.0f)
                .rotation(7.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        fadeOutAction = new ActorActionBuilder().scaleX(3.0f).scaleY(1.2f).offset(0.0f).duration(1.0f)
                .rotation(7.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        pulseAction = new ActorActionBuilder().scaleX(3.25f).scaleY(1.2f).offset(0.0f).duration(1.0f)
                .rotation(7.0f).endScaleX(1.0f).endScaleY(1.0f)
                .scaleEasing(TweenEquations.easeOutElastic).build(tweens);

        // pressAction is the only transition here that combines a slide with translate(-0.5, 0)
        // and positionEasing. Because all pause-menu controls share this one instance, they move
        // together.
        pressAction = new ActorActionBuilder().scaleX(0.0f).scaleY(0.75f).offset(0.0f).duration(1.0f)
                .slideDuration(0.75f).translate(-0.5f, 0.0f)
                .positionEasing(TweenEquations.easeInOutQuad).build(tweens);

        // This has the same settings as pressAction, except that the translation is (0, -0.05)
        // instead of a horizontal one.
        solutionButtonAction = new ActorActionBuilder().scaleX(0.0f).scaleY(0.75f).offset(0.0f).duration(1.0f)
                .slideDuration(0.75f).translate(0.0f, -0.05f)
                .positionEasing(TweenEquations.easeInOutQuad).build(tweens);

        // hintAction sets position easing but no translate or slide duration.
        hintAction = new ActorActionBuilder().scaleX(0.0f).scaleY(0.75f).offset(0.0f)
                .duration(1.0f).positionEasing(TweenEquations.easeInOutQuad).build(tweens);
    }

    /**
     * Add pause menu background to the stage
     */
    private void addPauseBackdrop() {
        Stage stage = screen.getStage();

        // The backdrop carries ids 12 and 13, the same ids as most of the pause controls and as
        // the black overlay.
        PointerListener background = createSprite("data/ingame/InGameUI.pack", "pause-background", true,
                12, 13);
        float width = background.getWidth();
        float height = background.getHeight();
        // One factor, taken from the stage height, scales both dimensions, which keeps the aspect
        // ratio. For example, a 200 by 360 region on a 720-high stage gives scale 2.0 and a 400 by
        // 720 backdrop at the origin.
        float scale = stage.getHeight() / height;
        background.setBounds(0.0f, 0.0f, width * scale, scale * height);

        background.addAction(pressAction);
        background.setVisible(false);
        // The backdrop is disabled as well as hidden, while the pause buttons below are only
        // hidden.
        background.setEnabled(false);
    }

    /**
     * Add pause menu buttons on top of background to stage
     */
    private void addPauseButtons() {
        Stage stage = screen.getStage();

        // The pause button carries only id 10, the id also used by the move arrows, not ids 12 and
        // 13 like the other pause controls.
        PointerListener button = createSprite("data/ingame/InGameUI.pack", "pause", true, 10);
        float width = button.getWidth();
        float height = button.getHeight();
        // The button is placed half its own width in from the left and two of its heights above
        // the vertical middle. With a 100 by 80 button on a 720-high stage, this gives (50, 520).
        button.setBounds(width * 0.5f, (stage.getHeight() / 2.0f) + height * 2.0f, width, height);

        button.addAction(pressAction);
        button.setVisible(false);
        button.setListener(new PauseClickHandler(this));

        // The extra play-solution button exists only while SokobanGame.debugEnabled is true at the time the
        // pause menu is built. It shares id 10 with the "pause" button above.
        if(SokobanGame.debugEnabled) {
            AssetLoader loader = AssetLoader.getInstance();
            button = createSprite("data/ingame/InGameUI.pack", "play-solution", true, 10);
            // The width is derived from the region's aspect ratio for a fixed 85-pixel height.
            float solutionWidth = loader.widthForHeight("data/ingame/InGameUI.pack", "play-solution", 85f);
            // The x value reuses the pause button's width, so both buttons share a left edge. The
            // y value is the stage middle plus 63.75.
            button.setBounds(width * 0.5f, (stage.getHeight() / 2.0f) + 0.75f * 85f, solutionWidth, 85f);
            button.setVisible(false);
            button.setListener(new SolveClickHandler(this));

            button.addAction(pressAction);
            button.setListener(new PlayOrSolutionHandler(this, button));
        }
    }

    /**
     * Add undo button to stage
     */
    private void addUndoButton() {
        Stage stage = screen.getStage();

        PointerListener pointer = createSprite("data/ingame/InGameUI.pack", "undo", true, 12, 13);
        float width = pointer.getWidth();
        float height = pointer.getHeight();
        // Undo, reset, sound and give-up share the fixed x of 90. Undo sits two of its heights
        // above the middle: with 80-high buttons on a 720-high stage, that is y 520.
        pointer.setBounds(90.0f, (stage.getHeight() / 2.0f) + 2.0f * height, width, height);

        pointer.addAction(pressAction);
        pointer.setVisible(false);
        pointer.setListener(new UndoClickHandler(this));
    }

    /**
     * Add reset button to stage
     */
    private void addResetButton() {
        Stage stage = screen.getStage();

        PointerListener pointer = createSprite("data/ingame/InGameUI.pack", "reset", true, 12, 13);
        float width = pointer.getWidth();
        float height = pointer.getHeight();
        // Reset sits 0.75 of its height above the middle: with an 80-high button on a 720-high
        // stage, that is y 420.
        pointer.setBounds(90.0f, (stage.getHeight() / 2.0f) + 0.75f * height, width, height);

        pointer.addAction(pressAction);
        pointer.setVisible(false);
        pointer.setListener(new RestartLevelClickHandler(this));
    }

    /**
     * Add back button to stage
     */
    private void addBackButton() {
        Stage stage = screen.getStage();

        PointerListener pointer = createSprite("data/ingame/InGameUI.pack", "back2game", true, 12, 13);
        float width = pointer.getWidth();
        float height = pointer.getHeight();
        // The back button sits at x 240 with its bottom edge exactly on the vertical middle.
        pointer.setBounds(240.0f, (stage.getHeight() / 2.0f), width, height);

        pointer.addAction(pressAction);
        pointer.setVisible(false);
        pointer.setListener(new BackToGameClickHandler(this));
    }

    /**
     * Add 2D/3D view toggle button to stage
     */
    private void addViewToggle() {
        Stage stage = screen.getStage();
        TextureRegion region;

        //add view selection toggle overlay button
        TextureRegionDrawable drawable2d = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/ingame/InGameUI.pack", "2d"));
        // Both view drawables are built here and passed to ViewToggleListener together with
        // the image, which starts out showing the 2D one.
        TextureRegionDrawable drawable3d = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/ingame/InGameUI.pack", "3d"));


        // These steps repeat createSprite by hand, because the image must also be passed to
        // ViewToggleListener. Unlike createSprite, they set no origin.
        Image viewImage = new Image(drawable2d);
        viewImage.setTouchable(Touchable.disabled);
        PointerListener viewToggle = new PointerListener(new ActorWrapper(viewImage), 12, 13);

        screen.addActor(viewImage);
        screen.addPointerListener(viewToggle);
        float width = viewToggle.getWidth();
        float height = viewToggle.getHeight();
        // The view toggle at x 40 and the camera switch at x 140 share one row, 0.75 of a button
        // height below the middle.
        viewToggle.setBounds(40.0f, (stage.getHeight() / 2.0f) - 0.75f * height, width, height);

        viewToggle.addAction(pressAction);
        viewToggle.setVisible(false);
        viewToggle.setListener(new ViewToggleListener(this, viewImage, drawable3d, drawable2d));

        //add viewpoint selection button
        region = AssetLoader.getInstance().findRegion("data/ingame/InGameUI.pack", "iso-cam-switch");
        // The camera-switch image is also built by hand, although it uses a single fixed drawable.
        TextureRegionDrawable camSwitchDrawable = new TextureRegionDrawable(region);

        Image camSwitchImage = new Image(camSwitchDrawable);
        camSwitchImage.setTouchable(Touchable.disabled);
        PointerListener camSwitch = new PointerListener(new ActorWrapper(camSwitchImage), 12, 13);

        screen.addActor(camSwitchImage);
        screen.addPointerListener(camSwitch);
        width = camSwitch.getWidth();
        height = camSwitch.getHeight();
        camSwitch.setBounds(140.0f, (stage.getHeight() / 2.0f)
                - 0.75f * height, width, height);

        camSwitch.addAction(pressAction);
        camSwitch.setVisible(false);
        camSwitch.setListener(new ViewpointSwitchListener(this));
    }

    /**
     * Add sound section button to stage
     */
    private void addSoundButton() {
        Stage stage = screen.getStage();

        // The starting icon comes from soundIcon, so it matches the current settings when the menu
        // is built.
        Drawable icon = soundIcon();

        Image img = new Image(icon);
        img.setTouchable(Touchable.disabled);
        PointerListener pointer = new PointerListener(new ActorWrapper(img), 12, 13);

        screen.addActor(img);
        screen.addPointerListener(pointer);
        float width = pointer.getWidth();
        float height = pointer.getHeight();
        // The sound button is the lowest of the x-90 column, 2.25 heights below the middle: with
        // 80-high buttons on a 720-high stage, that is y 180.
        pointer.setBounds(90.0f, (stage.getHeight() / 2.0f) - 2.25f * height, width, height);

        pointer.addAction(pressAction);
        pointer.setVisible(false);
        // The listener receives the Image so that it can replace the icon's drawable.
        pointer.setListener(new SoundToggleListener(this, img));

    }

    /**
     * Get the correct icon for the sound button. This method detects if the user disabled
     * sound or music only and uses the appropriate icon.
     */
    final Drawable soundIcon() {
        // Settings come from getSettings(), the same source addArrows reads the controls value
        // from.
        GameSettings settings = GameContext.getInstance().getSettings();
        // Sound and music flags are read at the moment of the call, so each call reflects the
        // current settings.
        boolean sound = settings.isSoundOn();
        boolean music = settings.isMusicOn();
        // All three drawables are created on every call, even though only one is returned.
        TextureRegionDrawable soundOn = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/ingame/InGameUI.pack", "sound-on"));
        TextureRegionDrawable soundOff = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/ingame/InGameUI.pack", "sound-off"));
        TextureRegionDrawable musicOff = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/ingame/InGameUI.pack", "music-off"));
        // Both on gives sound-on; sound on with music off gives music-off; sound off gives
        // sound-off whatever the music flag is.
        if (music && sound) {
            return soundOn;
        } else if (sound) {
            return musicOff;
        } else {
            return soundOff;
        }
    }

    /**
     * Add menu button to stage
     */
    private void addMenuButton() {
        screen.getStage();

        PointerListener pointer = createSprite("data/ingame/InGameUI.pack", "menu", true, 12, 13);
        float width = pointer.getWidth();
        float height = pointer.getHeight();
        // The menu button sits in the bottom-left corner, half a width in and half a height up.
        pointer.setBounds(width * 0.5f, 0.5f * height, width, height);

        pointer.addAction(pressAction);
        pointer.setVisible(false);
        pointer.setListener(new MenuClickHandler(this));

    }

    /**
     * Add give-up button to stage
     */
    private void addGiveUpButton() {
        PointerListener pointer = createSprite("data/ingame/InGameUI.pack",
                "give-up", true, 12, 13);
        float width = pointer.getWidth();
        float height = pointer.getHeight();
        // Give-up shares the menu button's row. Its x is 90 plus 0.75 of its own width: a 120-wide
        // button lands at x 180.
        pointer.setBounds(90.0f + 0.75f * width, 0.5f * height, width, height);

        pointer.addAction(pressAction);
        pointer.setVisible(false);
        pointer.setListener(new GiveUpListener(this));
    }

    /**
     * Add arrow controls to stage
     */
    private void addArrowButtons() {
        Stage stage = screen.getStage();
        // The same InputGate instance is handed to all four arrow listeners.
        final InputGate inputGate = GameContext.getInstance().getInputGate();

        // Each arrow receives two actions: the shared arrowAction and its own
        // ArrowAnimationHandler, which gets the same position as setBounds.
        PointerListener arrow = createSprite("data/ingame/InGameUI.pack", "arrow-w", true, 10);
        float width = arrow.getWidth();
        float height = arrow.getHeight();
        float targetX = 0.0f;
        // West sits in the top-left corner, east in the bottom-right, north in the top-right and
        // south in the bottom-left, each flush with the stage edges.
        float targetY = stage.getHeight() - height;

        arrow.setBounds(targetX, targetY, width, height);
        arrow.addAction(arrowAction);
        arrow.addAction(createArrowAction(arrow, Direction.WEST, targetX, targetY));
        arrow.setVisible(false);
        arrow.setListener(new WestArrowListener(this, inputGate));


        arrow = createSprite("data/ingame/InGameUI.pack", "arrow-e", true, 10);
        width = arrow.getWidth();
        height = arrow.getHeight();
        targetX = stage.getWidth() - width;
        targetY = 0.0f;

        arrow.setBounds(targetX, targetY, width, height);
        arrow.addAction(arrowAction);
        arrow.addAction(createArrowAction(arrow, Direction.EAST, targetX, targetY));
        arrow.setVisible(false);
        arrow.setListener(new EastArrowListener(this, inputGate));

        arrow = createSprite("data/ingame/InGameUI.pack", "arrow-n", true, 10);
        width = arrow.getWidth();
        height = arrow.getHeight();
        targetX = stage.getWidth() - width;
        targetY = stage.getHeight() - height;

        arrow.setBounds(targetX, targetY, width, height);
        arrow.addAction(arrowAction);
        arrow.addAction(createArrowAction(arrow, Direction.NORTH, targetX, targetY));
        arrow.setVisible(false);
        arrow.setListener(new NorthArrowListener(this, inputGate));


        arrow = createSprite("data/ingame/InGameUI.pack", "arrow-s", true, 10);
        width = arrow.getWidth();
        height = arrow.getHeight();
        targetX = 0.0f;
        targetY = 0.0f;
        arrow.setBounds(targetX, targetY, width, height);
        arrow.addAction(arrowAction);
        arrow.addAction(createArrowAction(arrow, Direction.SOUTH, targetX, targetY));
        arrow.setVisible(false);
        arrow.setListener(new SouthArrowListener(this, inputGate));

    }

    /**
     * Add isometric arrow controls to stage. The other arrows are placed relative to the west arrow.
     */
    private void addIsoArrowButtons() {
        screen.getStage();
        final InputGate inputGate = GameContext.getInstance().getInputGate();

        // The west arrow has to get its bounds first, because the other three arrows read
        // west.getRestX() and west.getRestY() to place themselves. Their offsets are 1.2 times each
        // arrow's own size, so changing the arrow art spreads or tightens the cluster.
        PointerListener west = createSprite("data/ingame/InGameUI.pack", "arrow-w", true, 10);
        float width = west.getWidth();
        float height = west.getHeight();
        // The west arrow sits a quarter width in and one and a half heights up. With 100 by 100
        // arrows this gives west (25, 150), east (145, 30), north (145, 150) and south (25, 30).
        float targetX = 0.25f * width;
        float targetY = 1.5f * height;
        west.setBounds(targetX, targetY, width, height);
        west.addAction(arrowAction);
        west.addAction(createArrowAction(west, Direction.WEST, targetX, targetY));
        west.setVisible(false);
        west.setListener(new IsoWestArrowListener(this, inputGate));

        PointerListener arrow = createSprite("data/ingame/InGameUI.pack", "arrow-e", true, 10);
        width = arrow.getWidth();
        height = arrow.getHeight();
        // getRestX and getRestY return the west arrow's placed position, which is why setBounds on
        // west has to come first.
        targetX = west.getRestX() + width * 1.2f;
        targetY = west.getRestY() - height * 1.2f;
        arrow.setBounds(targetX, targetY, width, height);
        arrow.addAction(arrowAction);
        arrow.addAction(createArrowAction(arrow, Direction.EAST, targetX, targetY));
        arrow.setVisible(false);
        arrow.setListener(new IsoEastArrowListener(this, inputGate));

        arrow = createSprite("data/ingame/InGameUI.pack", "arrow-n", true, 10);
        width = arrow.getWidth();
        height = arrow.getHeight();
        targetX = west.getRestX() + width * 1.2f;
        targetY = west.getRestY();
        arrow.setBounds(targetX, targetY, width, height);
        arrow.addAction(arrowAction);
        arrow.addAction(createArrowAction(arrow, Direction.NORTH, targetX, targetY));
        arrow.setVisible(false);
        arrow.setListener(new IsoNorthArrowListener(this, inputGate));

        arrow = createSprite("data/ingame/InGameUI.pack", "arrow-s", true, 10);
        width = arrow.getWidth();
        height = arrow.getHeight();
        targetX = west.getRestX();
        targetY = west.getRestY() - height * 1.2f;
        arrow.setBounds(targetX, targetY, width, height);
        arrow.addAction(arrowAction);
        arrow.addAction(createArrowAction(arrow, Direction.SOUTH, targetX, targetY));
        arrow.setVisible(false);
        arrow.setListener(new IsoSouthArrowListener(this, inputGate));

    }

    /**
     * Adds all available pause menu buttons on top of the background and may be used
     * to resume game as well as change in-game settings.
     */
    void addPauseMenu() {
        // The backdrop is created before the buttons placed over it. addViewToggle adds two
        // buttons, and addPauseButtons adds a second one only in debug mode.
        addPauseBackdrop();
        addPauseButtons();
        addResetButton();
        addUndoButton();
        addGiveUpButton();
        addViewToggle();
        addBackButton();
        addMenuButton();
        addSoundButton();
    }

    /**
     * Add exit request dialog box to stage
     */
    void addExitDialog() {
        Stage stage = screen.getStage();

        // Unlike the buttons, the dialog background is created with trigger false and is disabled
        // as well as hidden.
        PointerListener dialog = createSprite("data/ingame/exitToMenu.pack", "exit", false, 13);
        float dialogWidth = dialog.getWidth();
        float dialogHeight = dialog.getHeight();
        // Centred on the stage. For example, with a stage 1280 wide and a dialog 600 wide,
        // x = 640 - 300 = 340.
        dialog.setBounds(stage.getWidth() / 2.0f - dialogWidth / 2.0f, stage.getHeight() / 2.0f -
                dialogHeight / 2.0f, dialogWidth, dialogHeight);

        dialog.addAction(dialogAction);
        dialog.setVisible(false);
        dialog.setEnabled(false);

        //add yes/no buttons
        PointerListener pointer = createSprite("data/ingame/exitToMenu.pack", "yes", true, 13);
        float width = pointer.getWidth();
        float height = pointer.getHeight();
        // The "yes" button sits one button width in from dialog.getRestX(). The "no" button sits two
        // widths back from dialogWidth past that point. Both are raised 0.65 of their height.
        pointer.setBounds(dialog.getRestX() + width, dialog.getRestY() + height * 0.65f, width, height);

        pointer.addAction(dialogAction);
        pointer.setVisible(false);
        pointer.setListener(new ExitYesClickHandler(this));

        pointer = createSprite("data/ingame/exitToMenu.pack", "no", true, 13);
        width = pointer.getWidth();
        height = pointer.getHeight();
        pointer.setBounds(dialogWidth + dialog.getRestX() - width * 2f, dialog.getRestY()
                + height * 0.65f, width, height);

        pointer.addAction(dialogAction);
        pointer.setVisible(false);
        pointer.setListener(new ExitNoClickHandler(this));

        //add text
        BitmapFont font = AssetLoader.getInstance().getMenuFont();

        // A TextLabel is not an Image, so it is wrapped directly in a PointerListener with id 13
        // instead of going through createSprite.
        TextLabel label = new TextLabel("Quit to menu?", font);

        // This gives a near-black tint with a small red component.
        label.setRed(0.1f);
        label.setGreen(0.0f);
        label.setBlue(0.0f);

        PointerListener text = new PointerListener(label, 13);
        width = label.getLayout().width;
        height = label.getLayout().height;
        // The text is centred horizontally in the dialog, and its y is one label height above the
        // dialog's centre. With the dialog at y 210, 300 high, and a 40-high label, y is 400.
        float txtX = dialog.getRestX() + dialog.getWidth() / 2 - width / 2;
        float txtY = dialog.getRestY() + dialog.getHeight() / 2 + height;
        text.setBounds(txtX, txtY, width, height);

        text.addAction(textAction);
        text.setVisible(false);
        text.setEnabled(false);


        // The label's actor and listener must be registered by hand here, since createSprite was
        // not used.
        screen.addActor(label.getActor());
        screen.addPointerListener(text);

    }

    /**
     * Adds a black overlay background for the in game menus.
     */
    void addBlackBackground() {
        Stage stage = screen.getStage();

        //add black bg
        PointerListener pointer = createSprite("data/ingame/InGameUI.pack", "black-bg", true,
                12, 11, 14, 17, 16, 15, 13, 21);
        // The overlay covers the whole stage and starts disabled as well as hidden.
        pointer.setBounds(0, 0, stage.getWidth(), stage.getHeight());

        pointer.addAction(blackBgAction);
        pointer.setVisible(false);
        pointer.setEnabled(false);
    }

    /**
     * Add the solution playback buttons to stage
     */
    void addSolutionButtons() {
        Stage stage = screen.getStage();
        AssetLoader loader = AssetLoader.getInstance();

        float stageWidth = stage.getWidth();
        // offsetX doubles as the fixed button width of 100, and offsetY is the fixed height of the
        // row above the bottom.
        float offsetX = 100f;
        float offsetY = 125f;
        PointerListener pointerListener = createSprite("data/ingame/InGameUI.pack", "reset-solution", true,
                19, 18);
        // Each button's height is derived from its region's aspect ratio for a 100-pixel width.
        float buttonHeight = loader.heightForWidth("data/ingame/InGameUI.pack", "reset-solution", offsetX);
        // On a 1280-wide stage, reset sits at x 440, play and pause both at 590, and stop at 765.
        pointerListener.setBounds(stageWidth / 2.0f - 2f * offsetX,
                offsetY, offsetX, buttonHeight);
        pointerListener.addAction(solutionButtonAction);
        pointerListener.setVisible(false);
        pointerListener.setListener(new RestartSolutionClickHandler(this));

        // Play carries id 18 and pause carries id 19 on identical bounds. Reset and stop carry
        // both ids, so they appear under either id.
        pointerListener = createSprite("data/ingame/InGameUI.pack", "play-solution", true,
                18);
        buttonHeight = loader.heightForWidth("data/ingame/InGameUI.pack", "play-solution", offsetX);
        pointerListener.setBounds(stageWidth / 2.0f - offsetX * 0.5f,
                offsetY, offsetX, buttonHeight);
        pointerListener.addAction(solutionButtonAction);
        pointerListener.setVisible(false);
        pointerListener.setListener(new PlaySolutionClickHandler(this));

        pointerListener = createSprite("data/ingame/InGameUI.pack", "pause-solution", true,
                19);
        buttonHeight = loader.heightForWidth("data/ingame/InGameUI.pack", "play-solution", offsetX);
        pointerListener.setBounds(stageWidth / 2.0f - offsetX * 0.5f,
                offsetY, offsetX, buttonHeight);
        pointerListener.addAction(solutionButtonAction);
        pointerListener.setVisible(false);
        pointerListener.setListener(new PauseSolutionClickHandler(this));

        pointerListener = createSprite("data/ingame/InGameUI.pack", "stop-solution", true,
                18, 19);
        buttonHeight = loader.heightForWidth("data/ingame/InGameUI.pack", "reset-solution", offsetX);
        pointerListener.setBounds(stageWidth / 2.0f + 1.25f * offsetX,
                offsetY, offsetX, buttonHeight);
        pointerListener.addAction(solutionButtonAction);
        pointerListener.setVisible(false);
        pointerListener.setListener(new StopSolutionClickHandler(this));

    }

    /**
     * Adds the dialog asking whether to use one solution to solve the puzzle, together with
     * the current solutions count and yes/no buttons.
     */
    void addUseSolutionDialog() {
        Stage stage = screen.getStage();
        AssetLoader.getInstance();

        // The manager is read once, to put the visited count into the message below.
        final SolutionManager manager = levelModel.getSolutionManager();

        /*
         * Dialog background
         */
        float width = 700;
        // The use-solution dialog has a fixed 700 by 500 size instead of the region's own size.
        // Every control below is placed from dialog.getRestX() and dialog.getRestY() and that fixed
        // size.
        float height = 500;
        // The whole use-solution dialog carries id 20, and its background reuses the exit dialog's
        // region.
        PointerListener dialog = createSprite("data/ingame/exitToMenu.pack", "exit", false,
                20);
        // The dialog is centred using the fixed size: on a 1280 by 720 stage it lands at (290,
        // 110).
        dialog.setBounds(stage.getWidth() / 2.0f - width / 2f,
                stage.getHeight() / 2.0f - height / 2f, width, height);

        dialog.addAction(dialogAction);
        dialog.setVisible(false);
        dialog.setEnabled(false);

        //yes/no
        PointerListener pointer = createSprite("data/ingame/exitToMenu.pack", "yes", true, 20);
        width = pointer.getWidth();
        height = pointer.getHeight();
        // This uses the same yes/no layout as the exit dialog. The no button below uses the
        // literal 700 in place of the dialog width.
        pointer.setBounds(dialog.getRestX() + width, dialog.getRestY() + height * 0.65f, width, height);

        pointer.addAction(dialogAction);
        pointer.setVisible(false);
        pointer.setListener(new UseSolutionYesClickHandler(this));

        pointer = createSprite("data/ingame/exitToMenu.pack", "no", true, 20);
        width = pointer.getWidth();
        height = pointer.getHeight();
        pointer.setBounds(700 + dialog.getRestX() - width * 2f, dialog.getRestY()
                + height * 0.65f, width, height);

        pointer.addAction(dialogAction);
        pointer.setVisible(false);
        pointer.setListener(new UseSolutionNoClickHandler(this));

        /*
         * Add solution count text
         */
        String message = "Solutions count: " + manager.visitedCount();
        BitmapFont font = AssetLoader.getInstance().getMenuFont();
        TextLabel label = new TextLabel(message, font);
        label.setRed(0f);
        label.setGreen(0f);
        label.setBlue(0f);
        PointerListener ptr = new PointerListener(label, 20);
        // Wrap bounds are set before the layout is read for width and height.
        label.setWrapBounds(550, 1);
        width = label.getLayout().width;
        height = label.getLayout().height;
        // The label's left edge sits at the dialog's horizontal centre, 0.65 of the dialog height
        // above its bottom.
        ptr.setBounds(dialog.getRestX() + dialog.getWidth() / 2f, dialog.getRestY() +
                dialog.getHeight() * 0.65f, width, height);
        ptr.setVisible(false);
        ptr.setEnabled(false);
        ptr.addAction(textAction);
        ptr.setListener(new SolutionCountLabelHandler(this, label));

        screen.addActor(label.getActor());
        screen.addPointerListener(ptr);

        /*
          Add solution text
         */
        label = new TextLabel("Use one solution to solve this puzzle?", font);
        label.setRed(0f);
        label.setGreen(0f);
        label.setBlue(0f);

        label.setWrapBounds(550, 1);
        ptr = new PointerListener(label, 20);
        // Wrap bounds and the 0.7 font scale are both set before getLayout is read below.
        label.setFontScale(0.7f);
        GlyphLayout layout = label.getLayout();
        width = layout.width;
        height = layout.height;

        // This label sits at the same x as the count label, 0.45 of the dialog height up, so below
        // it.
        ptr.setBounds(dialog.getRestX() + dialog.getWidth() / 2f, dialog.getHeight() * 0.45f
                + dialog.getRestY(), width, height);
        ptr.addAction(textAction);
        ptr.setVisible(false);
        ptr.setEnabled(false);

        screen.addActor(label.getActor());
        screen.addPointerListener(ptr);


    }

    /**
     * Add dialog box telling the user that no solutions are left, together with a home button
     * and the purchase menu.
     */
    void addNoSolutionsDialog() {
        Stage stage = screen.getStage();
        AssetLoader loader = AssetLoader.getInstance();

        levelModel.getSolutionManager();

        /*
         * Text controls
         */
        BitmapFont font = AssetLoader.getInstance().getMenuFont();
        PointerListener ptr;
        float width;
        float height;
        // radius is used only as a vertical offset: the text is raised by half of it, 100 pixels.
        float radius = 200f;
        TextLabel label;
        // Positions in this dialog come from the screen's own size, not from the stage as in the
        // other dialogs.
        float screenWidth = screen.getWidth();
        float screenHeight = screen.getHeight();

        label = new TextLabel("Oh no! You don't have any solutions left!", font);
        label.setRed(0.75f);
        label.setGreen(0.75f);
        label.setBlue(0.71f);
        label.setAlpha(0.8f);
        label.setWrapBounds(500, 1);
        // Every control of this dialog, including the purchase menu, carries id 21.
        ptr = new PointerListener(label, 21);


        GlyphLayout layout = label.getLayout();
        width = layout.width;
        height = layout.height;
        // The text's left edge is at the horizontal centre, and its y is the centre plus 100 plus
        // half its height: on a 720-high screen with a 40-high label, that is 480.
        ptr.setBounds(screenWidth / 2f, screenHeight / 2f + (radius * 0.5f) + (height / 2f), width, height);

        ptr.addAction(textAction);
        ptr.setVisible(false);
        ptr.setEnabled(false);

        screen.addActor(label.getActor());
        screen.addPointerListener(ptr);

        /*
         * Home button, placed next to the text
         */
        PointerListener home = createSprite("data/ingame/exitToMenu.pack", "no", false,
                21);
        float homeHeight = loader.heightForWidth("data/ingame/exitToMenu.pack", "no", 100f);
        // The home button is placed from the text's rest position, 0.625 of the text width to the
        // right and half its height up, at a fixed 100-pixel width.
        home.setBounds(ptr.getRestX() + (width / 2f) * 1.25f, ptr.getRestY() + (height / 2f), 100f, homeHeight);

        home.addAction(textAction);
        home.setVisible(false);
        // Unlike the text, the home button is left enabled.
        home.setEnabled(true);
        home.setListener(new HomeClickHandler(this));

        /*
         * Purchase menu
         */
        PurchaseMenu.buildPurchaseMenu(screen, hintAction, 21,
                stage.getWidth() / 2.0f - 400f, stage.getHeight() / 2.0f - 100f);

    }

    /**
     * Create isometric or orthogonal arrows for moving the character around.
     */
    void addArrows() {
        GameSettings settings = GameContext.getInstance().getSettings();
        // A controls value of 0 selects the isometric arrows and 1 the orthogonal ones; any other
        // value adds no arrows.
        if (settings.getControls() == 0) {
            addIsoArrowButtons();
        }
        if (settings.getControls() == 1) {
            addArrowButtons();
        }
    }

    /**
     * Create next level menu by adding stars for level completion and returning buttons on top
     * of the background image.
     */
    void addNextLevelMenu() {
        Stage stage = screen.getStage();

        /*
         * Create next level window
         */
        PointerListener nextWindow = createSprite("data/ingame/InGameNextLvl.pack",
                "next-window", false, 11);
        // The window is centred on the stage at its natural size. Every control below carries id
        // 11 and is placed from this window's rest position.
        float windowWidth = nextWindow.getWidth();
        float windowHeight = nextWindow.getHeight();
        nextWindow.setBounds(stage.getWidth() / 2.0f - windowWidth * 0.5f,
                stage.getHeight() / 2.0f - windowHeight * 0.5f, windowWidth, windowHeight);

        nextWindow.addAction(dialogAction);
        nextWindow.setVisible(false);
        nextWindow.setEnabled(false);

        //leaf decoration
        PointerListener leafPointer = createSprite("data/ingame/InGameNextLvl.pack",
                "leaf", false, 11);
        float width = leafPointer.getWidth();
        float height = leafPointer.getHeight();
        // The leaf sits in the window's top-left corner, and the flower in its bottom-right,
        // raised a tenth of its height.
        leafPointer.setBounds(nextWindow.getRestX(),
                nextWindow.getRestY() + windowHeight - height, width, height);
        leafPointer.addAction(textAction);
        leafPointer.setEnabled(false);
        leafPointer.setVisible(false);

        //flower decoration
        PointerListener flower = createSprite("data/ingame/InGameNextLvl.pack",
                "next-flower", false, 11);

        width = flower.getWidth();
        height = flower.getHeight();

        flower.setBounds(nextWindow.getRestX() + windowWidth - width * 1f,
                nextWindow.getRestY() + height * 0.1f, width, height);

        flower.addAction(textAction);
        flower.setEnabled(false);
        flower.setVisible(false);

        //great work text
        PointerListener great = createSprite("data/ingame/InGameNextLvl.pack",
                "next-great", false, 11);
        width = great.getWidth();
        float greatHeight = great.getHeight();

        // The banner is centred horizontally, three of its heights below the window's top.
        // greatHeight is kept because the level label reuses it.
        great.setBounds(nextWindow.getRestX() + windowWidth * 0.5f - width * 0.5f,
                nextWindow.getRestY() + windowHeight - greatHeight * 3f, width, greatHeight);

        great.addAction(starAction);
        great.setEnabled(false);
        great.setVisible(false);

        //next solved
        PointerListener solved = createSprite("data/ingame/InGameNextLvl.pack",
                "solved", false, 11);
        width = solved.getWidth();
        height = solved.getHeight();
        // The solved row starts at 0.35 of the window width and three of its own heights below the
        // banner.
        solved.setBounds(nextWindow.getRestX() + windowWidth * 0.35f,
                great.getRestY() - height * 3f, width, height);

        solved.addAction(flowerAction);
        solved.setEnabled(false);
        solved.setVisible(false);

        //empty flower
        PointerListener flowerPerfect = createSprite("data/ingame/InGameNextLvl.pack",
                "flower-empty", false, 11);
        width = flowerPerfect.getWidth();
        height = flowerPerfect.getHeight();
        // The empty flower and the star share bounds 250 right of the solved row, so the star is
        // drawn over the flower. Only their actions differ.
        flowerPerfect.setBounds(solved.getRestX() + 250f, solved.getRestY() -
                        height * 0.2f,
                width, height);

        flowerPerfect.addAction(flowerAction);
        flowerPerfect.setEnabled(false);
        flowerPerfect.setVisible(false);

        //star on perfect flower
        PointerListener flowerStar = createSprite("data/ingame/InGameNextLvl.pack",
                "flower-star", false, 11);
        width = flowerStar.getWidth();
        height = flowerStar.getHeight();
        flowerStar.setBounds(solved.getRestX() + 250f, solved.getRestY() -
                        height * 0.2f,
                width, height);

        flowerStar.addAction(flowerStarAction);
        flowerStar.setEnabled(false);
        flowerStar.setVisible(false);

        TweenManager animator = GameContext.getInstance().getTweenManager();

        //pack/level label
        BitmapFont font = AssetLoader.getInstance().getMenuFont();
        // Both numbers are offset before display: pack 0 and level 0 read "box 2, lvl1".
        TextLabel label = new TextLabel("box " + (levelModel.getPack() + 2)
                + ", lvl" + (levelModel.getLevel() + 1), font);
        label.setFontScale(0.6f);
        label.setWrapBounds(200, 1);
        label.setRed(0.1f);
        label.setGreen(0.0f);
        label.setBlue(0.0f);
        PointerListener ptr = new PointerListener(label, 11);

        GlyphLayout layout = label.getLayout();
        width = layout.width;
        height = layout.height;
        ptr.setBounds(nextWindow.getRestX() + windowWidth * 0.5f,
                nextWindow.getRestY() + windowHeight - greatHeight * 3.3f, width, height);
        // The label gets its own action, built like the shared ones but with a slide, a yoyo and
        // LevelLabelHandler as listener.
        ptr.addAction(new ActorActionBuilder().scaleX(2.55f).slideDuration(1.0f)
                .translate(0.5f, 0.0f).positionEasing(TweenEquations.easeOutElastic).yoyo()
                .scaleY(1.2f).offset(0.0f).duration(0.8f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f).scaleEasing(TweenEquations.easeOutElastic)
                .listener(new LevelLabelHandler(this, label)).build(animator));

        ptr.setVisible(false);
        ptr.setEnabled(false);

        screen.addActor(label.getActor());
        screen.addPointerListener(ptr);


        //pushes
        PointerListener pushesRow = createSprite("data/ingame/InGameNextLvl.pack",
                "next-pushes", false, 11);
        float pushesWidth = pushesRow.getWidth();
        float pushesHeight = pushesRow.getHeight();
        // Each row sits two of its own heights below the one above: pushes below solved, and
        // reverts below pushes.
        pushesRow.setBounds(solved.getRestX(),
                solved.getRestY() - pushesHeight * 2f, pushesWidth, pushesHeight);

        pushesRow.addAction(flowerAction);
        pushesRow.setVisible(false);
        pushesRow.setEnabled(false);

        //empty flower
        flowerPerfect = createSprite("data/ingame/InGameNextLvl.pack", "flower-empty",
                false, 11);


        width = flowerPerfect.getWidth();
        height = flowerPerfect.getHeight();
        // The pushes row's empty flower is only hidden, not disabled like the solved row's.
        flowerPerfect.setBounds(pushesRow.getRestX() + 250f, pushesRow.getRestY() -
                        height * 0.2f,
                width, height);

        flowerPerfect.addAction(flowerAction);
        flowerPerfect.setVisible(false);

        //star on perfect flower
        TextureRegionDrawable starDrawable = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/ingame/InGameNextLvl.pack", "flower-star"));


        // The star is built by hand instead of with createSprite so that the same Image and
        // drawable can be handed to PushStarHandler.
        Image starImage = new Image(starDrawable);
        starImage.setTouchable(Touchable.disabled);
        ptr = new PointerListener(new ActorWrapper(starImage), 11);

        screen.addActor(starImage);
        screen.addPointerListener(ptr);

        width = starImage.getWidth();
        height = starImage.getHeight();

        // The star uses the same position as the empty flower created just above.
        ptr.setBounds(pushesRow.getRestX() + 250f, pushesRow.getRestY() -
                        height * 0.2f,
                width, height);

        ptr.setEnabled(false);
        ptr.setVisible(false);
        ptr.setListener(new PushStarHandler(this,
                starImage, starDrawable, ptr));

        //pushes counter
        TextLabel counterLabel = new TextLabel("00", font);
        ptr = new PointerListener(counterLabel, 11);
        // The counter sits 55 left of its row and one row height above it, with the row's size as
        // its bounds.
        ptr.setBounds(pushesRow.getRestX() - 55f, pushesRow.getRestY() + pushesHeight,
                pushesWidth, pushesHeight);

        // The colour is set on the listener here, whereas the other labels set it on the
        // TextLabel.
        ptr.setRed(0.1f);
        ptr.setGreen(0.0f);
        ptr.setBlue(0.0f);
        ptr.setVisible(false);
        // The pushes and reverts counters each get their own action, which differs in scaleX and
        // in listener. MovesCounterHandler and UndoCounterHandler receive the label and the row
        // image it belongs to.
        ptr.addAction(new ActorActionBuilder().scaleX(2.75f).slideDuration(1.0f)
                .translate(0.5f, 0.0f).positionEasing(TweenEquations.easeOutElastic).yoyo()
                .scaleY(1.2f).offset(0.0f).duration(0.8f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f).scaleEasing(TweenEquations.easeOutElastic)
                .listener(new MovesCounterHandler(this, counterLabel, pushesRow))
                .build(animator));

        screen.addActor(counterLabel.getActor());
        screen.addPointerListener(ptr);

        /*
         * Reverts row with its flower, star and counter.
         */
        PointerListener revertsRow = createSprite("data/ingame/InGameNextLvl.pack",
                "next-reverts", false, 11);
        float revertsWidth = revertsRow.getWidth();
        float revertsHeight = revertsRow.getHeight();
        revertsRow.setBounds(pushesRow.getRestX(),
                pushesRow.getRestY() - revertsHeight * 2f, revertsWidth, revertsHeight);

        revertsRow.addAction(flowerAction);
        revertsRow.setVisible(false);

        //empty flower
        flowerPerfect = createSprite("data/ingame/InGameNextLvl.pack", "flower-empty",
                false, 11);


        width = flowerPerfect.getWidth();
        height = flowerPerfect.getHeight();
        flowerPerfect.setBounds(revertsRow.getRestX() + 250f, revertsRow.getRestY() -
                        height * 0.2f,
                width, height);

        flowerPerfect.addAction(flowerAction);
        flowerPerfect.setVisible(false);

        //star on perfect flower
        starDrawable = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/ingame/InGameNextLvl.pack", "flower-star"));


        starImage = new Image(starDrawable);
        starImage.setTouchable(Touchable.disabled);
        ptr = new PointerListener(new ActorWrapper(starImage), 11);

        screen.addActor(starImage);
        screen.addPointerListener(ptr);

        width = starImage.getWidth();
        height = starImage.getHeight();

        ptr.setBounds(revertsRow.getRestX() + 250f, revertsRow.getRestY() -
                        height * 0.2f,
                width, height);

        ptr.setEnabled(false);
        ptr.setVisible(false);
        // UndoStarHandler receives only the listener, unlike PushStarHandler, which also gets the
        // image and drawable.
        ptr.setListener(new UndoStarHandler(this, ptr));

        //reverts counter
        counterLabel = new TextLabel("00", font);
        ptr = new PointerListener(counterLabel, 11);
        ptr.setBounds(revertsRow.getRestX() - 55f, revertsRow.getRestY() + revertsHeight,
                revertsWidth, revertsHeight);

        ptr.setRed(0.1f);
        ptr.setGreen(0.0f);
        ptr.setBlue(0.0f);
        ptr.setVisible(false);
        // Compared with the pushes counter, this action uses scaleX 3.0, sets endOffset and uses
        // easeInOutQuad for scaling.
        ptr.addAction(new ActorActionBuilder().scaleX(3.0f).slideDuration(1.0f)
                .translate(-0.0f, 0.0f).endOffset(0.0f).positionEasing(TweenEquations.easeOutElastic).yoyo()
                .scaleY(1.2f).offset(0.0f).duration(0.8f)
                .rotation(0.0f).endScaleX(1.0f).endScaleY(1.0f).scaleEasing(TweenEquations.easeInOutQuad)
                .listener(new UndoCounterHandler(this, counterLabel, revertsRow))
                .build(animator));

        screen.addActor(counterLabel.getActor());
        screen.addPointerListener(ptr);

        PointerListener pointer = createSprite("data/ingame/InGameNextLvl.pack", "next-home",
                false, 11);
        float homeWidth = pointer.getWidth();
        height = pointer.getHeight();

        // The three bottom buttons share the row at 0.15 of the window height. With the window at
        // x 340 and 600 wide, home 100 wide, reset 80 wide and next 100 wide, home lands at 565,
        // reset at 480 and next at 690.
        pointer.setBounds(nextWindow.getRestX() + 0.5f * windowWidth - 0.5f * homeWidth - 0.25f * homeWidth,
                nextWindow.getRestY() + 0.15f * windowHeight, homeWidth, height);

        pointer.addAction(buttonAction);
        pointer.setVisible(false);
        pointer.setListener(new NextWindowHomeClickHandler(this));

        // The reset button is the only one in this window taken from the pause-menu atlas, and it
        // is built with trigger true.
        pointer = createSprite("data/ingame/InGameUI.pack", "reset",
                true, 11);
        width = pointer.getWidth();
        height = pointer.getHeight();

        pointer.setBounds(nextWindow.getRestX() + 0.5f * windowWidth - 0.5f * width - 1.5f * width,
                nextWindow.getRestY() + 0.15f * windowHeight, width, height);

        pointer.addAction(buttonAction);
        pointer.setVisible(false);
        pointer.setListener(new ResetStatsClickHandler(this));


        pointer = createSprite("data/ingame/InGameNextLvl.pack", "next-level",
                false, 11);
        width = pointer.getWidth();
        height = pointer.getHeight();

        pointer.setBounds(windowWidth * 0.5f + nextWindow.getRestX() - homeWidth * 0.5f + 1.0f * width,
                nextWindow.getRestY() + windowHeight * 0.15f, width, height);

        pointer.addAction(buttonAction);
        pointer.setVisible(false);
        pointer.setListener(new NextLevelClickHandler(this));

    }

    /**
     * Adds box token tutorial window. This is a single page tutorial window.
     */
    void addBoxTokenTutorial() {
        // Without the tutorial atlas, nothing is created and the method returns at once. The same
        // check opens each tutorial method.
        if (!AssetLoader.getInstance().isTutorialLoaded()) return;

        Stage stage = screen.getStage();

        PointerListener pointer = createSprite("data/ingame/tutorial.pack",
                "box-token-window", false, 14);
        float width = pointer.getWidth();
        float height = pointer.getHeight();

        // The position is centred from the unscaled size, but the window is drawn 1.35 times
        // larger, so it extends right and up. A 400-wide window on a 1280-wide stage starts at x
        // 440 and ends at 980.
        pointer.setBounds(stage.getWidth() / 2.0f - width * 0.5f, stage.getHeight() / 2.0f - height * 0.5f
                , width * 1.35f, height * 1.35f);

        pointer.addAction(tutorialAction);
        pointer.setVisible(false);
        // The box-token window is the only one here closed through its own click listener; it is
        // not disabled.
        pointer.setListener(new CloseClickHandler(this));
    }

    /**
     * Adds zoom tutorial window, accompanied by the confirmation button. Click the
     * confirmation button to close the tutorial.
     */
    void addZoomTutorial() {
        if (!AssetLoader.getInstance().isTutorialLoaded()) return;

        Stage stage = screen.getStage();


        // The zoom window carries id 15, the tap window 16 and the box-move window 17.
        PointerListener zoomWindow = createSprite("data/ingame/tutorial.pack",
                "tut-window-zoom", false, 15);
        float width = zoomWindow.getWidth();
        float height = zoomWindow.getHeight();

        zoomWindow.setBounds(stage.getWidth() / 2.0f - width * 0.5f, stage.getHeight() / 2.0f - height * 0.5f
                , width * 1.35f, height * 1.35f);

        zoomWindow.addAction(tutorialAction);
        zoomWindow.setVisible(false);
        zoomWindow.setEnabled(false);

        PointerListener pointer = createSprite("data/ingame/tutorial.pack",
                "tut-ok", false, 15, 16, 17);
        width = pointer.getWidth();
        height = pointer.getHeight();

        // The ok button is placed from the zoom window's right side and one button height below
        // zoomWindow.getRestY(), and it is also drawn at 1.35 times its size.
        pointer.setBounds(zoomWindow.getRestX() + zoomWindow.getWidth() - 1.5f * width, zoomWindow.getRestY() - 1.0f * height
                , width * 1.35f, height * 1.35f);

        pointer.addAction(tutorialAction);
        pointer.setVisible(false);
        // The ok button stays enabled while its window is disabled.
        pointer.setEnabled(true);
        pointer.setListener(new TutorialOkClickHandler(this));
    }

    /**
     * Adds tap tutorial window.
     */
    void addTapTutorial() {
        if (!AssetLoader.getInstance().isTutorialLoaded()) return;

        Stage stage = screen.getStage();

        // The tap and box-move windows get no listener and start disabled; the shared ok button
        // carries their ids.
        PointerListener pointer = createSprite("data/ingame/tutorial.pack",
                "tut-window-tap", false, 16);
        float width = pointer.getWidth();
        float height = pointer.getHeight();

        pointer.setBounds(stage.getWidth() / 2.0f - width * 0.5f, stage.getHeight() / 2.0f - height * 0.5f
                , width * 1.35f, height * 1.35f);

        pointer.addAction(tutorialAction);
        pointer.setVisible(false);
        pointer.setEnabled(false);
    }

    /**
     * Adds box move tutorial window.
     */
    void addBoxMoveTutorial() {
        if (!AssetLoader.getInstance().isTutorialLoaded()) return;

        Stage stage = screen.getStage();

        PointerListener pointer = createSprite("data/ingame/tutorial.pack",
                "tut-window-box-move", false, 17);
        float width = pointer.getWidth();
        float height = pointer.getHeight();

        pointer.setBounds(stage.getWidth() / 2.0f - width * 0.5f, stage.getHeight() / 2.0f - height * 0.5f
                , width * 1.35f, height * 1.35f);

        pointer.addAction(tutorialAction);
        pointer.setVisible(false);
        pointer.setEnabled(false);
    }
}
