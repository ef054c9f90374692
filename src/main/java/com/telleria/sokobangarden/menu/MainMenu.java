package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.KiwanoUtils.ScreenData;
import com.telleria.Kiwano3dFramework.services.ScreenSize;
import com.telleria.Kiwano3dFramework.services.ServiceLocator;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.scene.ui.ActorActionBuilder;
import com.telleria.Kiwano3dFramework.scene.menu.scroll.ScrollList;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.util.Flags;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.f.stats.GameSettings;
import com.telleria.sokobangarden.i.b.worldselect.WorldButtonFactory;
import com.telleria.sokobangarden.i.e.purchase.PurchaseMenu;

import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

/**
 * The main menu is segmented into sections, numbered by integers. Each sprite
 * is given a series of integers corresponding to the sections in which it is
 * active. Each sprite can have its own series, its not required that they all
 * be identical.
 */
public class MainMenu {

    LevelSelectScreen stage;
    SokobanGame game;
    LayerTransition loadingLogoTween;
    LayerTransition loadingBgTween;
    LayerTransition sokobanTween;
    LayerTransition gardenTween;
    LayerTransition titleTween;
    LayerTransition buttonTween;
    LayerTransition decorTween;
    LayerTransition loginTween;
    LayerTransition socialTween;
    LayerTransition infoTween;
    LayerTransition leafTween;
    LayerTransition fernTween;
    int pageIndex;
    private final Integer[] fernFrames = new Integer[] { 31, 32, 33, 34, 35, 36, 37, 38 };
    int counter = 0;
    /**
     * These three are built while the field initializers run, before the constructor body and
     * initTweens. Any tween field they read at that moment is still null.
     */
    LayerTransition bounceTween = new ShiftForwardListener();
    LayerTransition fadeTween = new ShiftBackListener();
    LayerTransition shakeTween = new FadeInListener(this);

    public MainMenu(LevelSelectScreen stage, SokobanGame game) {
        this.stage = stage;
        this.game = game;
        // Every add method hands one of these tweens to its sprites, so initTweens has to finish
        // before any of them is called.
        initTweens();
    }

    /**
     * The trailing integers go to PointerListener as the sections this sprite is active in. The
     * actor is added to the stage before its listener.
     */
    private PointerListener createAnimatedSprite(String packName, String regionName, Integer... args) {
        TextureRegion frame = AssetLoader.getInstance().findRegion2(packName, regionName);
        Image actor = new Image(frame);
        PointerListener sprite = new PointerListener(new ActorWrapper(actor), args);
        stage.addActor(actor);
        stage.addPointerListener(sprite);
        return sprite;
    }

    private PointerListener createMenuSprite(String regionName, Integer... args) {
        return createAnimatedSprite("data/menu/menu.pack", regionName, args);
    }

    private PointerListener createMenuSpriteWithFrames(String image, Integer[] frame1,
            Integer... frames) {
        // The merged list holds frame1 first, then frames in call order, and grows past the
        // initial capacity of 1. With fernFrames and 1 to 8 it holds 16 entries, 31 to 38 first.
        Array<Integer> mergedFrames = new Array<Integer>(1);
        mergedFrames.addAll(frame1);
        mergedFrames.addAll(frames);
        TextureRegion frame = AssetLoader.getInstance().findRegion2(
                "data/menu/menu.pack", image);
        Image actor = new Image(frame);

        PointerListener sprite = new PointerListener(new ActorWrapper(actor), mergedFrames);
        stage.addActor(actor);
        stage.addPointerListener(sprite);
        return sprite;
    }

    private PointerListener addLabel(TextLabel label, float xPos, float yPos) {
        GlyphLayout textRect = label.getLayout();
        // Labels always belong to section 5 only, the section addCredits builds.
        PointerListener sprite = new PointerListener(label, 5);
        // The hit area comes from the glyph layout, so it matches the rendered text size.
        sprite.setBounds(xPos, yPos, textRect.width, textRect.height);
        sprite.setTween(buttonTween);
        // The listener starts disabled and hidden. Callers that want a clickable credit line set
        // that up themselves after this returns.
        sprite.setEnabled(false);
        sprite.setVisible(false);
        resetTransform(sprite);
        stage.addActor(label.getActor());
        stage.addPointerListener(sprite);
        return sprite;
    }

    /**
     * Zeroes the red, green and blue channels only and leaves alpha as it was.
     */
    private void resetTransform(PointerListener sprite) {
        sprite.setRed(0);
        sprite.setGreen(0);
        sprite.setBlue(0);
    }

    private void initTweens() {
        GameContext context = GameContext.getInstance();
        TweenManager tracker = context.getTracker();
        loadingLogoTween = new ActorActionBuilder().offset(0.2f).duration(1).alpha(0).endAlpha(1)
                .build(tracker);
        loadingBgTween = new ActorActionBuilder().offset(0.2f).duration(1).alpha(0).endAlpha(0.75f)
                .build(tracker);
        sokobanTween = new ActorActionBuilder().offset(0.2f).duration(1).endAlpha(1).slideDuration(1.5f)
                .translate(0.5f, 0).build(tracker);
        gardenTween = new ActorActionBuilder().offset(0.2f).duration(1).endAlpha(1).slideDuration(1.5f)
                .translate(-0.5f, 0).build(tracker);
        buttonTween = new ActorActionBuilder().duration(1).endAlpha(1).offset(1).build(tracker);
        buttonTween = new ActorActionBuilder().duration(1).endAlpha(1).offset(1).build(tracker);
        decorTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1).build(tracker);
        // The login, social and info tweens differ only in offset and rotation, and each value
        // rises by 0.25 from one button to the next.
        loginTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1.25f).rotation(0.25f).build(tracker);
        socialTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1.5f).rotation(0.5f).build(tracker);
        infoTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1.75f).rotation(0.75f).build(tracker);
        fernTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(0, -0.2f)
                .offset(1).build(tracker);
        leafTween = new ActorActionBuilder().duration(1).endAlpha(1).endOffset(1).slideDuration(2.5f)
                .translate(-0.1f, 0.1f).positionEasing(TweenEquations.easeInOutSine).offset(0.2f).build(tracker);
        titleTween = new ActorActionBuilder().duration(0.5f).endAlpha(1).slideDuration(1.5f).translate(0, 0.5f)
                .offset(0.2f).build(tracker);
    }

    private void addSoundToggle() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        Drawable drawable = getSoundIcon();
        Image actor = new Image(drawable);
        // The image itself ignores scene2d touches, so clicks reach the toggle only through the
        // pointer listener registered below.
        actor.setTouchable(Touchable.disabled);
        PointerListener sprite = new PointerListener(new ActorWrapper(actor), 1);
        stage.addActor(actor);
        stage.addPointerListener(sprite);
        float xPos = sprite.getWidth();
        float yPos = sprite.getHeight();
        // The right edge overhangs the board by 1 unit. The y value is mid-board, since the 0 *
        // yPos term adds nothing.
        sprite.setBounds(boardWidth - xPos + 1, boardHeight / 2 + 0 * yPos, xPos, yPos);
        sprite.setTween(decorTween);
        sprite.setVisible(false);
        sprite.setClickListener(new SoundToggleAction(this, actor));
    }

    final Drawable getSoundIcon() {
        GameSettings settings = GameContext.getInstance().getLevelLoader();
        boolean soundOn = settings.isSoundOn();
        boolean musicOn = settings.isMusicOn();
        Drawable soundOnIcon = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion2("data/menu/menu.pack", "sound-on"));
        Drawable soundOffIcon = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion2("data/menu/menu.pack", "sound-off"));
        Drawable musicOffIcon = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion2("data/menu/menu.pack", "music-off"));
        // The sound-on icon appears only when both sound and music are on. Sound off shows
        // sound-off whatever the music setting is, and sound on with music off shows music-off.
        if (!musicOn || !soundOn) {
            return soundOn ? musicOffIcon : soundOffIcon;
        } else {
            return soundOnIcon;
        }
    }

    private static float getMenuOffset() {
        ScreenSize screenSize = ServiceLocator.getInstance().getPlatformOperations()
                .getScreenSize();
        // Screens at LARGE or above get a 100 unit offset, smaller ones 180. The scroll lists
        // start 100 above this, at 200 or 280.
        return screenSize.compareTo(ScreenSize.LARGE) >= 0 ? 100 : 180;
    }
    
    private int getColumnCount(){
        ScreenSize screenSize = ServiceLocator.getInstance().getPlatformOperations()
                .getScreenSize();
        // Screens at LARGE or above lay out three level columns, smaller ones two.
        return screenSize.compareTo(ScreenSize.LARGE) >= 0 ? 3 : 2;
    }

    void showLoadingScreen() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        // The loading background and logo are both section 3, and the background fills the whole
        // board.
        PointerListener backgroundSprite = createMenuSprite("loading-bg", 3);
        backgroundSprite.setBounds(0, 0, boardWidth, boardHeight);
        backgroundSprite.setTween(loadingBgTween);
        backgroundSprite.setVisible(false);
        PointerListener loadingBarSprite = createMenuSprite("loading-logo", 3);
        float xPos = loadingBarSprite.getWidth();
        float yPos = loadingBarSprite.getHeight();
        // Centred on the board. With an 800 x 480 board and a 200 x 100 logo, the origin is (300,
        // 190).
        loadingBarSprite.setBounds(boardWidth / 2 - xPos / 2, boardHeight / 2 - 0.5f * yPos, xPos,
                yPos);
        loadingBarSprite.setTween(loadingLogoTween);
        loadingBarSprite.setVisible(false);
    }

    void addLevelSelector(int worldIndex, int i) {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        TweenManager tracker = GameContext.getInstance().getTracker();
        LevelCatalog catalog = LevelCatalog.getInstance();
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        // The bounding box starts 100 above the menu offset, the same value the list receives
        // below. On a LARGE screen both are 200.
        Rectangle boundingBox = new Rectangle(0, getMenuOffset() + 100, boardWidth, boardHeight);
        ScrollList scrollList = new ScrollList(tracker, i, boardWidth / 2,
                catalog.getLevelCount(worldIndex), new LevelButtonFactory(game, stage, atlas,
                        worldIndex), 4, getColumnCount(), 100 + getMenuOffset(), boundingBox, true);
        stage.addLayerListener(scrollList);
        scrollList.setVisible(false);
        // Both section entries are i, and i is also the list's second constructor argument.
        PointerListener scrollListStage = new PointerListener(scrollList, i, i);
        stage.addActor(scrollList.getActor());
        stage.addPointerListener(scrollListStage);
        // The wrapper starts at alpha 0. The list is registered as a key listener above, so it
        // takes key input as well as pointer input.
        scrollListStage.setAlpha(0);
        scrollListStage.setClickListener(new PanelListener(this, scrollList));
    }

    void addLevelList(ScreenData quitData) {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        TweenManager tracker = GameContext.getInstance().getTracker();
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        Rectangle boundingBox = new Rectangle(0, getMenuOffset() + 100, boardWidth, boardHeight);
        // Compact builds list 2 items, others 6.
        int itemCount = Flags.compactLayout ? 2 : 6;
        ScrollList scrollList = new ScrollList(tracker, 4, boardWidth / 2, itemCount,
                new WorldButtonFactory(game, stage, atlas), 1, 1, 280, boundingBox, true);
        stage.addLayerListener(scrollList);
        scrollList.setVisible(false);
        PointerListener scrollListStage = new PointerListener(scrollList, 4);
        stage.addActor(scrollList.getActor());
        stage.addPointerListener(scrollListStage);
        scrollListStage.setAlpha(0);
        scrollListStage.setClickListener(new ShowPanelListener(this, scrollList));
        // Only quit data named "showConcW" restores the selection, taken from its integer "lvl"
        // parameter. Null quit data leaves the default selection.
        if(quitData != null && quitData.getName().equals("showConcW")) {
            scrollList.setSelectedIndex(quitData.getParams().getInt("lvl"));
        }
    }

    void addOptionsScroller() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        TweenManager tracker = GameContext.getInstance().getTracker();
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        Rectangle boundingBox = new Rectangle(0, getMenuOffset() + 100, boardWidth, boardHeight);
        // Section 2, with three fixed items.
        ScrollList scrollList = new ScrollList(tracker, 2, boardWidth / 2, 3,
                new LevelSelectPanel(game, atlas), 1, 1, 280, boundingBox, true);
        stage.addLayerListener(scrollList);
        scrollList.setVisible(false);
        PointerListener scrollListStage = new PointerListener(scrollList, 2);
        stage.addActor(scrollList.getActor());
        stage.addPointerListener(scrollListStage);
        scrollListStage.setAlpha(0);
        scrollListStage.setClickListener(new ControlsLayoutListener(this, scrollList));
    }

    /**
     * Adds the decorative ferns and leaves to the board.
     */
    void addFernDecor() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        PointerListener sprite = createMenuSpriteWithFrames("fern", fernFrames, 1, 4, 2, 3, 5, 6,
                7, 8);
        float width = sprite.getWidth();
        float height = sprite.getHeight();
        // Only 40% of the fern's width lies on the board; the rest hangs past the right edge. The
        // width argument is the sprite's height, so the bounds are square.
        sprite.setBounds(boardWidth - 0.4f * width, boardHeight - 1.0f * height, height, height);
        sprite.setRotation(5);
        sprite.setTween(decorTween);
        sprite.setVisible(false);
        PointerListener sprite2 = createMenuSpriteWithFrames("fern", fernFrames, 1, 4, 2, 3, 5, 6,
                7, 8);
        float width2 = sprite2.getWidth();
        float height2 = sprite2.getHeight();
        sprite2.setBounds(boardWidth - 1.0f * width2, boardHeight - 0.95f * height2, width2,
                height2);
        sprite2.setScale(1.5f);
        sprite2.setTween(decorTween);
        sprite2.setVisible(false);
        PointerListener sprite3 = createMenuSprite("fern", 1);
        float width3 = sprite3.getWidth();
        float height3 = sprite3.getHeight();
        // Square bounds again, offset from the bottom-left corner by 110% of the sprite's own
        // size. It is active in section 1 only.
        sprite3.setBounds(width3 * 1.1f, height3 * 1.1f, height3, height3);
        sprite3.setRotation(215);
        sprite3.setTween(fernTween);
        sprite3.setVisible(false);
        PointerListener sprite4 = createMenuSprite("leaf-plantago", 1);
        float width4 = sprite4.getWidth();
        float height4 = sprite4.getHeight();
        sprite4.setBounds(boardWidth / 2.0f - 0.8f * width4, -height4 * 0.7f, width4, height4);
        sprite4.setTween(fernTween);
        sprite4.setVisible(false);
        PointerListener sprite5 = createMenuSpriteWithFrames("leaf-plantago", fernFrames, 1, 4, 2,
                3, 5, 6, 7, 8);
        float width5 = sprite5.getWidth();
        float height6 = sprite5.getHeight();
        // Starts 80% of its own width left of the board edge.
        sprite5.setBounds(-0.8f * width5, -height6 * 0.1f, width5, height6);
        sprite5.setRotation(-45);
        sprite5.setScale(1.2f);
        sprite5.setTween(fernTween);
        sprite5.setVisible(false);
        // This list has no 1 or 2, so unlike the other decor sprites this leaf is not active in
        // those sections.
        PointerListener sprite6 = createMenuSpriteWithFrames("leaf-plantago", fernFrames, 4, 3, 5,
                6, 7, 8);
        float width6 = sprite6.getWidth();
        float height7 = sprite6.getHeight();
        // x equals boardWidth because 0 * width6 adds nothing, so the unrotated sprite starts
        // exactly at the right edge.
        sprite6.setBounds(boardWidth - 0 * width6, -height7 * 0.7f, width6, height7);
        sprite6.setRotation(45);
        sprite6.setScale(1.2f);
        sprite6.setTween(fernTween);
        sprite6.setVisible(false);
        PointerListener sprite7 = createMenuSpriteWithFrames("leaf-1", fernFrames, 1, 4, 2, 3, 5,
                6, 7, 8);
        float width7 = sprite7.getWidth();
        float height8 = sprite7.getHeight();
        sprite7.setBounds(0.15f * width7, boardHeight - 0.8f * height8, width7, height8);
        // The two top-left leaves use leafTween, the only tween with a delay and the LEAF_SWAY
        // easing.
        sprite7.setTween(leafTween);
        sprite7.setVisible(false);
        PointerListener sprite8 = createMenuSpriteWithFrames("leaf", fernFrames, 1, 4, 2, 3, 5, 6,
                7, 8);
        float width8 = sprite8.getWidth();
        float height9 = sprite8.getHeight();
        sprite8.setBounds(0 - 0.3f * width8, boardHeight - 0.9f * height9, width8, height9);
        sprite8.setTween(leafTween);
        sprite8.setVisible(false);
    }

    void addTitleSprites() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        PointerListener sprite = createMenuSpriteWithFrames("sokoban", fernFrames, 1, 2, 4, 3, 7,
                8);
        float width = sprite.getWidth();
        float height = sprite.getHeight();
        // The word's top sits at 95% of board height. With a 480 high board and a 100 high sprite,
        // y is 356.
        sprite.setBounds(boardWidth / 2 - width / 2, 0.95f * boardHeight - height, width, height);
        sprite.setVisible(false);
        sprite.setTween(sokobanTween);
        PointerListener sprite2 = createMenuSpriteWithFrames("garden", fernFrames, 1, 2, 4, 3, 7, 8);
        float width2 = sprite2.getWidth();
        float height2 = sprite2.getHeight();
        // Garden is placed from sokoban's getRestY, so sokoban's bounds must be set first. Neither
        // title sprite lists section 5 or 6.
        sprite2.setBounds(boardWidth / 2 - width2 / 2, sprite.getRestY() - 0.8f * height2, width2,
                height2);
        sprite2.setVisible(false);
        sprite2.setTween(gardenTween);
    }

    void addCredits() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        BitmapFont font = AssetLoader.getInstance().getMenuFont();

        // PROGRAMMING
        TextLabel header1 = new TextLabel("Programming", font);
        // Credit labels use fixed y values from 560 down to 295 that do not scale with board
        // height. Each x centres the label on its own layout width.
        addLabel(header1, boardWidth / 2 - header1.getLayout().width / 2, 560);
        TextLabel name1 = new TextLabel("Alex Morgan", font);
        addLabel(name1, boardWidth / 2 - name1.getLayout().width / 2, 535);

        // GRAPHIC
        TextLabel header2 = new TextLabel("Graphic", font);
        addLabel(header2, boardWidth / 2 - header2.getLayout().width / 2, 500);
        TextLabel name2 = new TextLabel("Jamie Rowan", font);
        addLabel(name2, boardWidth / 2 - name2.getLayout().width / 2, 475);

        // SOUND
        TextLabel header3 = new TextLabel("Sounds", font);
        addLabel(header3, boardWidth / 2 - header3.getLayout().width / 2, 415);
        TextLabel name4 = new TextLabel("Robin Hale", font);
        PointerListener name4Link = addLabel(name4, boardWidth / 2 - name4.getLayout().width / 2, 390);
        // These two lines are the only credit labels given a click action.
        name4Link.setEnabled(true);
        name4Link.setClickListener(new OpenStudioSiteAction(this));

        // MUSIC
        TextLabel header4 = new TextLabel("Music", font);
        addLabel(header4, boardWidth / 2 - header4.getLayout().width / 2, 360);
        TextLabel name5 = new TextLabel("Taylor Quinn", font);
        PointerListener name5Link = addLabel(name5, boardWidth / 2 - name5.getLayout().width / 2, 335);
        name5Link.setEnabled(true);
        name5Link.setClickListener(new OpenStudioLinkAction(this));

        // CREATED USING
        TextLabel header5 = new TextLabel("Created with", font);
        addLabel(header5, boardWidth / 2 - header5.getLayout().width / 2, 295);
        PointerListener sprite5 = createMenuSprite("soc-midalor", 5);
        float width1 = sprite5.getWidth();
        float height1 = sprite5.getHeight();
        sprite5.setBounds(boardWidth / 2 - width1 / 2, boardHeight / 2 + 1 * height1, width1,
                height1);
        sprite5.setTween(buttonTween);
        sprite5.setVisible(false);
        sprite5.setClickListener(new OpenDeveloperSiteAction(this));

        // libgdx
        PointerListener sprite11 = createMenuSprite("libgdx", 5);
        float width11 = sprite11.getWidth();
        float height11 = sprite11.getHeight();
        // The tool icons are placed from the "Created with" label and the libgdx icon rather than
        // the board, so the order of these blocks matters.
        sprite11.setBounds(boardWidth / 2 - width11, header5.getRestY() - 1.85f * height11, width11,
                height11);
        sprite11.setTween(buttonTween);
        sprite11.setVisible(false);
        sprite11.setClickListener(new LibgdxLinkListener());

        // tween-engine
        PointerListener sprite12 = createMenuSprite("tween-engine", 5);
        float width12 = sprite12.getWidth();
        float height12 = sprite12.getHeight();
        sprite12.setBounds(sprite11.getRestX() + sprite11.getWidth() * 1.1f, sprite11.getRestY(),
                width12, height12);
        sprite12.setTween(buttonTween);
        sprite12.setVisible(false);
        sprite12.setClickListener(new TweenEngineLinkListener());

        // blender
        PointerListener sprite13 = createMenuSprite("blender", 5);
        float width13 = sprite13.getWidth();
        float height13 = sprite13.getHeight();
        sprite13.setBounds(sprite11.getRestX() - width13 * 2, sprite11.getRestY() - height13 * 1.1f,
                width13, height13);
        sprite13.setTween(buttonTween);
        sprite13.setVisible(false);
        sprite13.setClickListener(new BlenderLinkListener());

        // inkscape
        PointerListener sprite14 = createMenuSprite("inkscape", 5);
        float width14 = sprite14.getWidth();
        float height14 = sprite14.getHeight();
        // Icons step right by multiples of the blender width: 1.5, 3, 4.5, 6, 7.5 and 9. The
        // spacing assumes every icon is about as wide as the blender one.
        sprite14.setBounds(sprite13.getRestX() + width13 * 1.5f, sprite13.getRestY(), width14, height14);
        sprite14.setTween(buttonTween);
        sprite14.setVisible(false);
        sprite14.setClickListener(new InkscapeLinkListener());

        // gimp
        PointerListener sprite141 = createMenuSprite("gimp", 5);
        float width141 = sprite141.getWidth();
        float height141 = sprite141.getHeight();
        sprite141.setBounds(sprite13.getRestX() + width13 * 3f, sprite13.getRestY(), width141, height141);
        sprite141.setTween(buttonTween);
        sprite141.setVisible(false);
        sprite141.setClickListener(new GimpLinkListener());

        // eclipse
        PointerListener sprite142 = createMenuSprite("eclipse", 5);
        float width142 = sprite142.getWidth();
        float height142 = sprite142.getHeight();
        sprite142.setBounds(sprite13.getRestX() + width13 * 4.5f, sprite13.getRestY(), width142, height142);
        sprite142.setTween(buttonTween);
        sprite142.setVisible(false);
        sprite142.setClickListener(new EclipseLinkListener());

        // audacity
        PointerListener sprite143 = createMenuSprite("audacity", 5);
        float width143 = sprite143.getWidth();
        float height143 = sprite143.getHeight();
        sprite143.setBounds(sprite13.getRestX() + width13 * 6f, sprite13.getRestY(), width143, height143);
        sprite143.setTween(buttonTween);
        sprite143.setVisible(false);
        sprite143.setClickListener(new AudacityLinkListener());

        // ubuntu
        PointerListener sprite144 = createMenuSprite("ubuntu", 5);
        float width144 = sprite144.getWidth();
        float height144 = sprite144.getHeight();
        sprite144.setBounds(sprite13.getRestX() + width13 * 7.5f, sprite13.getRestY(), width144, height144);
        sprite144.setTween(buttonTween);
        sprite144.setVisible(false);
        sprite144.setClickListener(new UbuntuLinkListener());

        // yasc
        PointerListener sprite145 = createMenuSprite("yasc", 5);
        float width145 = sprite145.getWidth();
        float height145 = sprite145.getHeight();
        sprite145.setBounds(sprite13.getRestX() + width13 * 9f, sprite13.getRestY(), width145, height145);
        sprite145.setTween(buttonTween);
        sprite145.setVisible(false);
        sprite145.setClickListener(new SokobanYascLinkListener());

        // add section one button
        PointerListener sprite6 = createMenuSprite("arrowLeft", 5, 6, 7, 8);
        float width6 = sprite6.getWidth();
        float height6 = sprite6.getHeight();
        sprite6.setBounds(width6 / 2, boardHeight / 2 - height6 / 2, width6, height6);
        sprite6.setTween(buttonTween);
        sprite6.setVisible(false);
        sprite6.setClickListener(new OpenSectionOneListener(this));
    }

    void addSocialButtons() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();

        // add social logo
        PointerListener sprite5 = createMenuSprite("soc-midalor", 6);
        float width1 = sprite5.getWidth();
        float height1 = sprite5.getHeight();
        sprite5.setBounds(boardWidth / 2 - width1 / 2, boardHeight / 2 + 0.35f * height1, width1,
                height1);
        sprite5.setTween(buttonTween);
        sprite5.setVisible(false);
        sprite5.setClickListener(new StudioSiteLinkListener());

        // add twitter logo
        PointerListener sprite6 = createMenuSprite("twitter", 6);
        float width2 = sprite6.getWidth();
        float height2 = sprite6.getHeight();
        // Three logos in a row. With an 800 wide board and 100 wide logos, x is 240, 350 and 460,
        // leaving 10 unit gaps.
        sprite6.setBounds(boardWidth / 2 - 1.6f * width2, boardHeight / 2 - height2 * 1.0f, width2,
                height2);
        sprite6.setTween(buttonTween);
        sprite6.setVisible(false);
        sprite6.setClickListener(new TwitterLinkListener());

        // add google+ logo
        PointerListener sprite7 = createMenuSprite("google-plus", 6);
        float width3 = sprite7.getWidth();
        float height3 = sprite7.getHeight();
        sprite7.setBounds(boardWidth / 2 - width3 / 2, boardHeight / 2 - height3 * 1.0f, width3,
                height3);
        sprite7.setTween(buttonTween);
        sprite7.setVisible(false);
        sprite7.setClickListener(new GooglePlusLinkListener());

        // add facebook logo
        PointerListener sprite8 = createMenuSprite("facebook", 6);
        float width4 = sprite8.getWidth();
        float height4 = sprite8.getHeight();
        sprite8.setBounds(boardWidth / 2 + 0.6f * width4, boardHeight / 2 - height4 * 1.0f, width4,
                height4);
        sprite8.setTween(buttonTween);
        sprite8.setVisible(false);
        sprite8.setClickListener(new FacebookLinkListener());
    }

    void addMainButtons() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();

        // add play sprite
        PointerListener sprite1 = createMenuSprite("play", 1);
        float width1 = sprite1.getWidth();
        float height1 = sprite1.getHeight();
        sprite1.setBounds(boardWidth / 2 - width1 / 2, boardHeight / 2 - 0 * height1, width1,
                height1);
        sprite1.setTween(buttonTween);
        sprite1.setVisible(false);
        sprite1.setClickListener(new OpenSectionFourListener(this));
    
        // add buy button
        PointerListener buySprite1;
        if (Flags.shopEnabled) {
            buySprite1 = createMenuSprite("buy", 1);
            float buyWidth1 = buySprite1.getWidth();
            float buyHeight1 = buySprite1.getHeight();
            buySprite1.setBounds(boardWidth / 2 - buyWidth1 / 2, sprite1.getRestY() - 1.1f * buyHeight1,
                    buyWidth1, buyHeight1);
            buySprite1.setTween(buttonTween);
            buySprite1.setVisible(false);
            buySprite1.setClickListener(new OpenSectionSevenListener(this));
        } else {
            // Without a shop, the buy slot points at the play sprite. The controls button below
            // then stacks directly under play instead of under a missing buy button.
            buySprite1 = sprite1;
        }

        // add tutorial sprite
        PointerListener sprite2 = createMenuSprite("controls", 1);
        float width2 = sprite2.getWidth();
        float height2 = sprite2.getHeight();
        sprite2.setBounds(boardWidth / 2 - width2 / 2, buySprite1.getRestY() - 1.1f * height2, width2,
                height2);
        sprite2.setTween(buttonTween);
        sprite2.setVisible(false);
        sprite2.setClickListener(new OpenSectionTwoListener(this));

        // add sound toggle button
        addSoundToggle();

        // Vertical start of the right-hand column, one play-button height plus 10% below
        // mid-board. A login button pushes social and info down one more such step.
        float buttonX = boardHeight / 2 - 1.1f * height1;
        if (Flags.loginEnabled) {
            // add account button
            PointerListener sprite3 = createMenuSprite("login", 1);
            float width3 = sprite3.getWidth();
            float height3 = sprite3.getHeight();
            // Login hangs 15 units past the right edge, while social and info hang only 1.
            sprite3.setBounds(boardWidth - width3 + 15, buttonX, width3, height3);
            sprite3.setTween(loginTween);
            sprite3.setVisible(false);
            sprite3.setClickListener(new ScheduledLoginListener(this));
            // The step below login is still measured with the play button's height, not the login
            // button's.
            buttonX = sprite3.getRestY() - 1.1f * height1;
        }

        // add social button
        PointerListener sprite3 = createMenuSprite("social", 1);
        float width3 = sprite3.getWidth();
        float height3 = sprite3.getHeight();
        sprite3.setBounds(boardWidth - width3 + 1, buttonX, width3, height3);
        sprite3.setTween(socialTween);
        sprite3.setVisible(false);
        sprite3.setClickListener(new StateSixAction(this));

        // add instructions button
        PointerListener sprite4 = createMenuSprite("info", 1);
        float width4 = sprite4.getWidth();
        float height4 = sprite4.getHeight();
        sprite4.setBounds(boardWidth - width4 + 1, sprite3.getRestY() - 1.1f * height4, width4,
                height4);
        sprite4.setTween(infoTween);
        sprite4.setVisible(false);
        sprite4.setClickListener(new StateFiveAction(this));

        // add return button
        PointerListener sprite5 = createMenuSpriteWithFrames("home", fernFrames, 4, 2, 3);
        float width5 = sprite5.getWidth();
        float height5 = sprite5.getHeight();
        sprite5.setBounds(boardWidth / 2 - width5 / 2, getMenuOffset(), width5, height5);
        sprite5.setTween(buttonTween);
        sprite5.setVisible(false);
        sprite5.setClickListener(new StateOneAction(this));
        
        PointerListener backSprite = createMenuSpriteWithFrames("arrowLeft", fernFrames,2, 4, 3);
        float widthBack = backSprite.getWidth();
        float heightBack = backSprite.getHeight();
        backSprite.setBounds(sprite5.getRestX() - 1.6f * widthBack, getMenuOffset(), widthBack, heightBack);
        backSprite.setTween(buttonTween);
        backSprite.setVisible(false);
        backSprite.setClickListener(new DecrementLevelAction(this));
        
        PointerListener forwardSprite = createMenuSpriteWithFrames("arrowRight", fernFrames,2, 4, 3);
        float widthForward = forwardSprite.getWidth();
        float heightForward = forwardSprite.getHeight();
        forwardSprite.setBounds(sprite5.getRestX() + 1.6f * widthForward, getMenuOffset(), widthForward, heightForward);
        forwardSprite.setTween(buttonTween);
        forwardSprite.setVisible(false);
        forwardSprite.setClickListener(new IncrementLevelAction(this));
    }

    void addAchievementButtons() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();

        // add achievements link button
        PointerListener sprite3 = createMenuSprite("achievements", 8);
        float width3 = sprite3.getWidth();
        float height3 = sprite3.getHeight();
        // The column starts at mid-board, and each button below steps down 1.1 times its own
        // height.
        float buttonY = boardHeight / 2 - 0 * height3;
        sprite3.setBounds(boardWidth / 2 - width3 / 2, buttonY, width3, height3);
        sprite3.setTween(buttonTween);
        sprite3.setVisible(false);
        sprite3.setClickListener(new ClosePopupAction(this));

        // add leaderboards button
        PointerListener sprite4 = createMenuSprite("leaderboards", 8);
        float width4 = sprite4.getWidth();
        float height4 = sprite4.getHeight();
        sprite4.setBounds(boardWidth / 2 - width4 / 2, buttonY - height4 * 1.1f, width4, height4);
        sprite4.setTween(buttonTween);
        sprite4.setVisible(false);
        sprite4.setClickListener(new OpenPopupAction(this));

        // add logout button
        PointerListener sprite5 = createMenuSprite("logout", 8);
        float width5 = sprite5.getWidth();
        float height5 = sprite5.getHeight();
        sprite5.setBounds(boardWidth / 2 - width5 / 2, sprite4.getRestY() - height5 * 1.1f, width5,
                height5);
        sprite5.setTween(buttonTween);
        sprite5.setVisible(false);
        sprite5.setClickListener(new LogoutAction(this));
    }

    void addBackButton() {
        float boardWidth = stage.getWidth();
        float boardHeight = stage.getHeight();
        // The purchase menu goes to section 7, with its origin 400 left of and 30 below the board
        // centre.
        PurchaseMenu.buildPurchaseMenu(stage, buttonTween, 7, boardWidth / 2 - 400,
                boardHeight / 2 - 30);
    }

}
