/*
 * Builds every sprite, label and scroll list of the game's menu screen and registers each one with
 * the LevelSelectScreen, which receives both the scene2d actor and a PointerListener holding the
 * section numbers where that element is active. The constructor builds all transitions once from
 * the shared TweenManager. Each add method then creates its elements through createSprite,
 * createMenuSpriteWithLayers or addLabel, sets rest bounds from the board size, attaches one of
 * those transitions and a click listener, and leaves the element hidden or at alpha 0. Sections
 * used here are 1 main buttons, 2 controls, 3 loading, 4 worlds, 5 credits, 6 social, 7 purchase
 * and 8 achievements, with 31 to 38 forming levelListLayers. Within a method, an element placed
 * relative to another must be created after that one's bounds are set.
 */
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
import com.telleria.sokobangarden.stats.GameSettings;
import com.telleria.sokobangarden.worldselect.WorldButtonFactory;
import com.telleria.sokobangarden.purchase.PurchaseMenu;

import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

/**
 * The main menu is segmented into sections, numbered by integers. Each sprite
 * is given a series of integers corresponding to the sections in which it is
 * active. Each sprite can have its own series, its not required that they all
 * be identical.
 */
public class MainMenu {

    /**
     * Receives every actor and PointerListener built here. Each add method reads its width and
     * height first as the board size that all bounds derive from.
     */
    LevelSelectScreen screen;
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
    int controlsOnShow;
    /**
     * Extra sections merged ahead of the listed ones by createMenuSpriteWithLayers. Every
     * decoration, title or navigation button given this array is also active in sections 31 to 38.
     */
    private final Integer[] levelListLayers = new Integer[] { 31, 32, 33, 34, 35, 36, 37, 38 };
    int counter = 0;
    /**
     * These three transitions are built at field initialization, before the constructor body calls
     * initTweens. fadeInTween is handed this menu.
     */
    LayerTransition shiftForwardTween = new ShiftForwardListener();
    LayerTransition shiftBackTween = new ShiftBackListener();
    LayerTransition fadeInTween = new FadeInListener(this);

    /**
     * initTweens must run before any add method, because those methods copy the tween fields into
     * sprites. A field read before it is assigned would hand the sprite null.
     */
    public MainMenu(LevelSelectScreen screen, SokobanGame game) {
        this.screen = screen;
        this.game = game;
        initTweens();
    }

    /**
     * Looks up the region in the named pack, wraps it in an Image, and registers both the actor
     * and its listener with the screen. Callers set bounds afterwards, reading getWidth and
     * getHeight from the returned listener to size them.
     */
    private PointerListener createSprite(String packName, String regionName, Integer... layers) {
        TextureRegion frame = AssetLoader.getInstance().findRegion(packName, regionName);
        Image actor = new Image(frame);
        PointerListener sprite = new PointerListener(new ActorWrapper(actor), layers);
        screen.addActor(actor);
        screen.addPointerListener(sprite);
        return sprite;
    }

    /**
     * Every menu graphic in this class comes from data/menu/menu.pack, and this overload only
     * fixes that pack name.
     */
    private PointerListener createMenuSprite(String regionName, Integer... layers) {
        return createSprite("data/menu/menu.pack", regionName, layers);
    }

    /**
     * Follows the same steps as createSprite, but the listener gets an Array of sections merged
     * from two sources instead of a single varargs list. This lets a shared set such as
     * levelListLayers be added to each decoration without repeating it.
     */
    private PointerListener createMenuSpriteWithLayers(String regionName, Integer[] extraLayers,
            Integer... layers) {
        // The merged list holds extraLayers first, then layers in call order, and grows past the
        // initial capacity of 1. With levelListLayers and 1 to 8 it holds 16 entries, 31 to 38 first.
        Array<Integer> mergedLayers = new Array<Integer>(1);
        mergedLayers.addAll(extraLayers);
        mergedLayers.addAll(layers);
        TextureRegion frame = AssetLoader.getInstance().findRegion(
                "data/menu/menu.pack", regionName);
        Image actor = new Image(frame);

        PointerListener sprite = new PointerListener(new ActorWrapper(actor), mergedLayers);
        screen.addActor(actor);
        screen.addPointerListener(sprite);
        return sprite;
    }

    /**
     * Registers the label's listener in section 5 only, taking its width and height from the
     * label's glyph layout so the hit area matches the laid-out text. Labels start disabled,
     * hidden and black. The listener is returned so that addCredits can re-enable the ones that
     * act as links.
     */
    private PointerListener addLabel(TextLabel label, float xPos, float yPos) {
        GlyphLayout textRect = label.getLayout();
        PointerListener sprite = new PointerListener(label, 5);
        sprite.setBounds(xPos, yPos, textRect.width, textRect.height);
        sprite.setTween(buttonTween);
        sprite.setEnabled(false);
        sprite.setVisible(false);
        setBlack(sprite);
        screen.addActor(label.getActor());
        screen.addPointerListener(sprite);
        return sprite;
    }

    /**
     * Zeroes only the red, green and blue channels, leaving alpha to the attached transition.
     */
    private void setBlack(PointerListener sprite) {
        sprite.setRed(0);
        sprite.setGreen(0);
        sprite.setBlue(0);
    }

    /**
     * Every transition draws on the shared TweenManager from GameContext. Loading and title
     * transitions get offset 0.2, buttons and decorations get offset 1, and the right-hand column
     * steps further to 1.25, 1.5 and 1.75.
     */
    private void initTweens() {
        GameContext context = GameContext.getInstance();
        TweenManager tweens = context.getTweenManager();
        // The loading background ends at alpha 0.75 instead of the logo's 1.
        loadingLogoTween = new ActorActionBuilder().offset(0.2f).duration(1).alpha(0).endAlpha(1)
                .build(tweens);
        loadingBgTween = new ActorActionBuilder().offset(0.2f).duration(1).alpha(0).endAlpha(0.75f)
                .build(tweens);
        // The two title transitions have equal settings apart from their x translations, which are
        // +0.5 and -0.5.
        sokobanTween = new ActorActionBuilder().offset(0.2f).duration(1).endAlpha(1).slideDuration(1.5f)
                .translate(0.5f, 0).build(tweens);
        gardenTween = new ActorActionBuilder().offset(0.2f).duration(1).endAlpha(1).slideDuration(1.5f)
                .translate(-0.5f, 0).build(tweens);
        buttonTween = new ActorActionBuilder().duration(1).endAlpha(1).offset(1).build(tweens);
        buttonTween = new ActorActionBuilder().duration(1).endAlpha(1).offset(1).build(tweens);
        decorTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1).build(tweens);
        // The login, social and info tweens differ only in offset and rotation, and each value
        // rises by 0.25 from one button to the next.
        loginTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1.25f).rotation(0.25f).build(tweens);
        socialTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1.5f).rotation(0.5f).build(tweens);
        infoTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(1, 0)
                .offset(1.75f).rotation(0.75f).build(tweens);
        fernTween = new ActorActionBuilder().duration(1).endAlpha(1).slideDuration(1.5f).translate(0, -0.2f)
                .offset(1).build(tweens);
        // This is the only transition that sets an end offset and an easeInOutSine position
        // easing. It also has the longest slide duration, 2.5.
        leafTween = new ActorActionBuilder().duration(1).endAlpha(1).endOffset(1).slideDuration(2.5f)
                .translate(-0.1f, 0.1f).positionEasing(TweenEquations.easeInOutSine).offset(0.2f).build(tweens);
        titleTween = new ActorActionBuilder().duration(0.5f).endAlpha(1).slideDuration(1.5f).translate(0, 0.5f)
                .offset(0.2f).build(tweens);
    }

    /**
     * The actor is not touchable for scene2d, so clicks reach the toggle only through its
     * PointerListener and SoundToggleAction, which is given both the menu and the actor. The
     * toggle is active in section 1 only.
     */
    private void addSoundToggle() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        Drawable drawable = getSoundIcon();
        Image actor = new Image(drawable);
        actor.setTouchable(Touchable.disabled);
        PointerListener sprite = new PointerListener(new ActorWrapper(actor), 1);
        screen.addActor(actor);
        screen.addPointerListener(sprite);
        float width = sprite.getWidth();
        float height = sprite.getHeight();
        // The right edge overhangs the board by 1 unit. The y value is mid-board, since the 0 *
        // height term adds nothing.
        sprite.setBounds(boardWidth - width + 1, boardHeight / 2 + 0 * height, width, height);
        sprite.setTween(decorTween);
        sprite.setVisible(false);
        sprite.setClickListener(new SoundToggleAction(this, actor));
    }

    /**
     * Picks one of three icons from the two settings. Both on gives sound-on, sound on with music
     * off gives music-off, and sound off gives sound-off whatever the music setting. All three
     * drawables are built on every call, though only one is returned. The method is
     * package-visible, so other classes in this package can call it.
     */
    final Drawable getSoundIcon() {
        GameSettings settings = GameContext.getInstance().getSettings();
        boolean soundOn = settings.isSoundOn();
        boolean musicOn = settings.isMusicOn();
        Drawable soundOnIcon = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/menu/menu.pack", "sound-on"));
        Drawable soundOffIcon = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/menu/menu.pack", "sound-off"));
        Drawable musicOffIcon = new TextureRegionDrawable(AssetLoader.getInstance()
                .findRegion("data/menu/menu.pack", "music-off"));
        if (!musicOn || !soundOn) {
            return soundOn ? musicOffIcon : soundOffIcon;
        } else {
            return soundOnIcon;
        }
    }

    /**
     * Screens ranked at or above LARGE get 100, and smaller ones get 180. This value is the y of
     * the home and arrow buttons. Adding 100 gives the bottom of every scroll list's bounding box:
     * 200 on large screens and 280 on small ones.
     */
    private static float getMenuOffset() {
        ScreenSize screenSize = ServiceLocator.getInstance().getPlatformOperations()
                .getScreenSize();
        return screenSize.compareTo(ScreenSize.LARGE) >= 0 ? 100 : 180;
    }
    
    /**
     * Level grids use 3 columns at LARGE or above and 2 below.
     */
    private int getColumnCount(){
        ScreenSize screenSize = ServiceLocator.getInstance().getPlatformOperations()
                .getScreenSize();
        return screenSize.compareTo(ScreenSize.LARGE) >= 0 ? 3 : 2;
    }

    /**
     * Both elements are active in section 3 only, and the background covers the whole board. The
     * logo is centred: an 800 by 480 board with a 200 by 100 logo gives x = 400 - 100 = 300 and y
     * = 240 - 50 = 190.
     */
    void showLoadingScreen() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        PointerListener backgroundSprite = createMenuSprite("loading-bg", 3);
        backgroundSprite.setBounds(0, 0, boardWidth, boardHeight);
        backgroundSprite.setTween(loadingBgTween);
        backgroundSprite.setVisible(false);
        PointerListener loadingLogoSprite = createMenuSprite("loading-logo", 3);
        float width = loadingLogoSprite.getWidth();
        float height = loadingLogoSprite.getHeight();
        loadingLogoSprite.setBounds(boardWidth / 2 - width / 2, boardHeight / 2 - 0.5f * height, width,
                height);
        loadingLogoSprite.setTween(loadingLogoTween);
        loadingLogoSprite.setVisible(false);
    }

    /**
     * Builds one level grid for the given world and registers it with the screen both as a layer
     * listener and as a pointer listener. Its item count comes from LevelCatalog for worldIndex,
     * and LevelButtonFactory makes its buttons. The list's y argument equals the bottom of its
     * bounding box.
     */
    void addLevelSelector(int worldIndex, int layer) {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        TweenManager tweens = GameContext.getInstance().getTweenManager();
        LevelCatalog catalog = LevelCatalog.getInstance();
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        // On a large screen with a 480-high board, the box runs from y 200 to 680, past the
        // board's top edge.
        Rectangle boundingBox = new Rectangle(0, getMenuOffset() + 100, boardWidth, boardHeight);
        ScrollList scrollList = new ScrollList(tweens, layer, boardWidth / 2,
                catalog.getLevelCount(worldIndex), new LevelButtonFactory(game, screen, atlas,
                        worldIndex), 4, getColumnCount(), 100 + getMenuOffset(), boundingBox, true);
        screen.addLayerListener(scrollList);
        scrollList.setVisible(false);
        // Both section entries are the layer, which is also the list's second constructor argument.
        PointerListener scrollListStage = new PointerListener(scrollList, layer, layer);
        screen.addActor(scrollList.getActor());
        screen.addPointerListener(scrollListStage);
        scrollListStage.setAlpha(0);
        scrollListStage.setClickListener(new PanelListener(this, scrollList));
    }

    /**
     * Builds the world list in section 4, with WorldButtonFactory making its entries.
     * compactLayout limits it to 2 entries instead of 6. When quitData is named "showConcW", the
     * list's selected index is set from its "lvl" parameter; any other name, or null quitData,
     * leaves the default selection.
     */
    void addWorldList(ScreenData quitData) {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        TweenManager tweens = GameContext.getInstance().getTweenManager();
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        Rectangle boundingBox = new Rectangle(0, getMenuOffset() + 100, boardWidth, boardHeight);
        int itemCount = Flags.compactLayout ? 2 : 6;
        ScrollList scrollList = new ScrollList(tweens, 4, boardWidth / 2, itemCount,
                new WorldButtonFactory(game, screen, atlas), 1, 1, 280, boundingBox, true);
        screen.addLayerListener(scrollList);
        scrollList.setVisible(false);
        PointerListener scrollListStage = new PointerListener(scrollList, 4);
        screen.addActor(scrollList.getActor());
        screen.addPointerListener(scrollListStage);
        scrollListStage.setAlpha(0);
        scrollListStage.setClickListener(new ShowPanelListener(this, scrollList));
        // The null check comes first, so a call without quitData never reads a name.
        if(quitData != null && quitData.getName().equals("showConcW")) {
            scrollList.setSelectedIndex(quitData.getParams().getInt("lvl"));
        }
    }

    /**
     * Builds the controls list in section 2 with three entries from ControlsSelectPanel. It uses
     * the same bounding-box rule as the other lists, and ControlsLayoutListener handles its
     * clicks.
     */
    void addControlsScroller() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        TweenManager tweens = GameContext.getInstance().getTweenManager();
        TextureAtlas atlas = AssetLoader.getInstance().getAtlas("data/menu/menu.pack");
        Rectangle boundingBox = new Rectangle(0, getMenuOffset() + 100, boardWidth, boardHeight);
        ScrollList scrollList = new ScrollList(tweens, 2, boardWidth / 2, 3,
                new ControlsSelectPanel(game, atlas), 1, 1, 280, boundingBox, true);
        screen.addLayerListener(scrollList);
        scrollList.setVisible(false);
        PointerListener scrollListStage = new PointerListener(scrollList, 2);
        screen.addActor(scrollList.getActor());
        screen.addPointerListener(scrollListStage);
        scrollListStage.setAlpha(0);
        scrollListStage.setClickListener(new ControlsLayoutListener(this, scrollList));
    }

    /**
     * Adds the decorative ferns and leaves to the board.
     */
    void addFernDecor() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        // The first, second, fifth, seventh and eighth decorations carry sections 1 to 8 plus 31
        // to 38. The sixth leaves out 1 and 2, and the third and fourth are section 1 only. This
        // fern's x is 0.4 of its region width left of the right border, its y is its own height
        // below the top, and it is turned 5 degrees.
        PointerListener sprite = createMenuSpriteWithLayers("fern", levelListLayers, 1, 4, 2, 3, 5, 6,
                7, 8);
        float width = sprite.getWidth();
        float height = sprite.getHeight();
        sprite.setBounds(boardWidth - 0.4f * width, boardHeight - 1.0f * height, height, height);
        sprite.setRotation(5);
        sprite.setTween(decorTween);
        sprite.setVisible(false);
        PointerListener sprite2 = createMenuSpriteWithLayers("fern", levelListLayers, 1, 4, 2, 3, 5, 6,
                7, 8);
        float width2 = sprite2.getWidth();
        float height2 = sprite2.getHeight();
        // The second fern's right edge meets the board's right edge, and its top is 5 percent of
        // its height above the board's top. It is scaled by 1.5.
        sprite2.setBounds(boardWidth - 1.0f * width2, boardHeight - 0.95f * height2, width2,
                height2);
        sprite2.setScale(1.5f);
        sprite2.setTween(decorTween);
        sprite2.setVisible(false);
        // The third fern and the fourth sprite use fernTween and are active only in section 1. The
        // fern sits at 1.1 times its own width and height from the origin and is turned 215
        // degrees.
        PointerListener sprite3 = createMenuSprite("fern", 1);
        float width3 = sprite3.getWidth();
        float height3 = sprite3.getHeight();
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
        // This leaf starts at x = -0.8 * width, left of the board, and is rotated -45 and scaled
        // 1.2. The next leaf starts at x = boardWidth, right of the board.
        PointerListener sprite5 = createMenuSpriteWithLayers("leaf-plantago", levelListLayers, 1, 4, 2,
                3, 5, 6, 7, 8);
        float width5 = sprite5.getWidth();
        float height6 = sprite5.getHeight();
        sprite5.setBounds(-0.8f * width5, -height6 * 0.1f, width5, height6);
        sprite5.setRotation(-45);
        sprite5.setScale(1.2f);
        sprite5.setTween(fernTween);
        sprite5.setVisible(false);
        PointerListener sprite6 = createMenuSpriteWithLayers("leaf-plantago", levelListLayers, 4, 3, 5,
                6, 7, 8);
        float width6 = sprite6.getWidth();
        float height7 = sprite6.getHeight();
        sprite6.setBounds(boardWidth - 0 * width6, -height7 * 0.7f, width6, height7);
        sprite6.setRotation(45);
        sprite6.setScale(1.2f);
        sprite6.setTween(fernTween);
        sprite6.setVisible(false);
        // The two upper-left leaves share leafTween. The first sits 0.15 of its width in from the
        // left edge, and the second starts 0.3 of its width past that edge.
        PointerListener sprite7 = createMenuSpriteWithLayers("leaf-1", levelListLayers, 1, 4, 2, 3, 5,
                6, 7, 8);
        float width7 = sprite7.getWidth();
        float height8 = sprite7.getHeight();
        sprite7.setBounds(0.15f * width7, boardHeight - 0.8f * height8, width7, height8);
        sprite7.setTween(leafTween);
        sprite7.setVisible(false);
        PointerListener sprite8 = createMenuSpriteWithLayers("leaf", levelListLayers, 1, 4, 2, 3, 5, 6,
                7, 8);
        float width8 = sprite8.getWidth();
        float height9 = sprite8.getHeight();
        sprite8.setBounds(0 - 0.3f * width8, boardHeight - 0.9f * height9, width8, height9);
        sprite8.setTween(leafTween);
        sprite8.setVisible(false);
    }

    /**
     * Both title words are active in sections 1, 2, 3, 4, 7 and 8 plus 31 to 38. The upper one is
     * centred with its top at 0.95 of the board height, so a 480 board with a 100-high region
     * gives y = 456 - 100 = 356.
     */
    void addTitleSprites() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        PointerListener sprite = createMenuSpriteWithLayers("sokoban", levelListLayers, 1, 2, 4, 3, 7,
                8);
        float width = sprite.getWidth();
        float height = sprite.getHeight();
        sprite.setBounds(boardWidth / 2 - width / 2, 0.95f * boardHeight - height, width, height);
        sprite.setVisible(false);
        sprite.setTween(sokobanTween);
        PointerListener sprite2 = createMenuSpriteWithLayers("garden", levelListLayers, 1, 2, 4, 3, 7, 8);
        float width2 = sprite2.getWidth();
        float height2 = sprite2.getHeight();
        // Garden is placed from sokoban's getRestY, so sokoban's bounds must be set first. Neither
        // title sprite lists section 5 or 6.
        sprite2.setBounds(boardWidth / 2 - width2 / 2, sprite.getRestY() - 0.8f * height2, width2,
                height2);
        sprite2.setVisible(false);
        sprite2.setTween(gardenTween);
    }

    /**
     * The credits occupy section 5. Label y values are fixed numbers from 560 down to 295 rather
     * than derived from boardHeight. Each header sits 25 above its name, and groups are 35 or 60
     * apart. Any logo placed from another element's getRestX or getRestY must be set after that
     * element's bounds.
     */
    void addCredits() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        BitmapFont font = AssetLoader.getInstance().getMenuFont();

        // PROGRAMMING
        TextLabel programmingHeader = new TextLabel("Programming", font);
        addLabel(programmingHeader, boardWidth / 2 - programmingHeader.getLayout().width / 2, 560);
        TextLabel programmingName = new TextLabel("Alex Morgan", font);
        addLabel(programmingName, boardWidth / 2 - programmingName.getLayout().width / 2, 535);

        // GRAPHIC
        TextLabel graphicHeader = new TextLabel("Graphic", font);
        addLabel(graphicHeader, boardWidth / 2 - graphicHeader.getLayout().width / 2, 500);
        TextLabel graphicName = new TextLabel("Jamie Rowan", font);
        addLabel(graphicName, boardWidth / 2 - graphicName.getLayout().width / 2, 475);

        // SOUND
        TextLabel soundsHeader = new TextLabel("Sounds", font);
        addLabel(soundsHeader, boardWidth / 2 - soundsHeader.getLayout().width / 2, 415);
        TextLabel soundsName = new TextLabel("Robin Hale", font);
        // Only the two names that act as links are re-enabled, since addLabel leaves every label
        // disabled.
        PointerListener soundsNameLink = addLabel(soundsName, boardWidth / 2 - soundsName.getLayout().width / 2, 390);
        soundsNameLink.setEnabled(true);
        soundsNameLink.setClickListener(new OpenStudioSiteAction(this));

        // MUSIC
        TextLabel musicHeader = new TextLabel("Music", font);
        addLabel(musicHeader, boardWidth / 2 - musicHeader.getLayout().width / 2, 360);
        TextLabel musicName = new TextLabel("Taylor Quinn", font);
        PointerListener musicNameLink = addLabel(musicName, boardWidth / 2 - musicName.getLayout().width / 2, 335);
        musicNameLink.setEnabled(true);
        musicNameLink.setClickListener(new OpenStudioLinkAction(this));

        // CREATED USING
        TextLabel createdWithHeader = new TextLabel("Created with", font);
        addLabel(createdWithHeader, boardWidth / 2 - createdWithHeader.getLayout().width / 2, 295);
        PointerListener studioSprite = createMenuSprite("soc-midalor", 5);
        float studioWidth = studioSprite.getWidth();
        float studioHeight = studioSprite.getHeight();
        // Unlike the labels, this logo is placed from boardHeight, with its bottom one logo height
        // above the middle.
        studioSprite.setBounds(boardWidth / 2 - studioWidth / 2, boardHeight / 2 + 1 * studioHeight, studioWidth,
                studioHeight);
        studioSprite.setTween(buttonTween);
        studioSprite.setVisible(false);
        studioSprite.setClickListener(new OpenDeveloperSiteAction(this));

        // libgdx
        PointerListener libgdxSprite = createMenuSprite("libgdx", 5);
        float libgdxWidth = libgdxSprite.getWidth();
        float libgdxHeight = libgdxSprite.getHeight();
        // The libgdx logo's right edge lands on the board's centre line at x = w/2 - width. It
        // sits 1.85 of its height below the "Created with" header's rest y.
        libgdxSprite.setBounds(boardWidth / 2 - libgdxWidth, createdWithHeader.getRestY() - 1.85f * libgdxHeight, libgdxWidth,
                libgdxHeight);
        libgdxSprite.setTween(buttonTween);
        libgdxSprite.setVisible(false);
        libgdxSprite.setClickListener(new LibgdxLinkListener());

        // tween-engine
        PointerListener tweenEngineSprite = createMenuSprite("tween-engine", 5);
        float tweenEngineWidth = tweenEngineSprite.getWidth();
        float tweenEngineHeight = tweenEngineSprite.getHeight();
        // The tween-engine logo shares the libgdx logo's rest y and sits 10 percent of that logo's
        // width to its right.
        tweenEngineSprite.setBounds(libgdxSprite.getRestX() + libgdxSprite.getWidth() * 1.1f, libgdxSprite.getRestY(),
                tweenEngineWidth, tweenEngineHeight);
        tweenEngineSprite.setTween(buttonTween);
        tweenEngineSprite.setVisible(false);
        tweenEngineSprite.setClickListener(new TweenEngineLinkListener());

        // blender
        PointerListener blenderSprite = createMenuSprite("blender", 5);
        float blenderWidth = blenderSprite.getWidth();
        float blenderHeight = blenderSprite.getHeight();
        // The second row starts two widths of its first logo left of the libgdx logo and 1.1 of
        // its height below. All later logos on the row are offset from this one's rest x by
        // multiples of 1.5 of this logo's width, whatever their own widths. With rest x 300 and
        // width 40, they land at 360, 420, 480, 540, 600 and 660.
        blenderSprite.setBounds(libgdxSprite.getRestX() - blenderWidth * 2, libgdxSprite.getRestY() - blenderHeight * 1.1f,
                blenderWidth, blenderHeight);
        blenderSprite.setTween(buttonTween);
        blenderSprite.setVisible(false);
        blenderSprite.setClickListener(new BlenderLinkListener());

        // inkscape
        PointerListener inkscapeSprite = createMenuSprite("inkscape", 5);
        float inkscapeWidth = inkscapeSprite.getWidth();
        float inkscapeHeight = inkscapeSprite.getHeight();
        inkscapeSprite.setBounds(blenderSprite.getRestX() + blenderWidth * 1.5f, blenderSprite.getRestY(), inkscapeWidth, inkscapeHeight);
        inkscapeSprite.setTween(buttonTween);
        inkscapeSprite.setVisible(false);
        inkscapeSprite.setClickListener(new InkscapeLinkListener());

        // gimp
        PointerListener gimpSprite = createMenuSprite("gimp", 5);
        float gimpWidth = gimpSprite.getWidth();
        float gimpHeight = gimpSprite.getHeight();
        gimpSprite.setBounds(blenderSprite.getRestX() + blenderWidth * 3f, blenderSprite.getRestY(), gimpWidth, gimpHeight);
        gimpSprite.setTween(buttonTween);
        gimpSprite.setVisible(false);
        gimpSprite.setClickListener(new GimpLinkListener());

        // eclipse
        PointerListener eclipseSprite = createMenuSprite("eclipse", 5);
        float eclipseWidth = eclipseSprite.getWidth();
        float eclipseHeight = eclipseSprite.getHeight();
        eclipseSprite.setBounds(blenderSprite.getRestX() + blenderWidth * 4.5f, blenderSprite.getRestY(), eclipseWidth, eclipseHeight);
        eclipseSprite.setTween(buttonTween);
        eclipseSprite.setVisible(false);
        eclipseSprite.setClickListener(new EclipseLinkListener());

        // audacity
        PointerListener audacitySprite = createMenuSprite("audacity", 5);
        float audacityWidth = audacitySprite.getWidth();
        float audacityHeight = audacitySprite.getHeight();
        audacitySprite.setBounds(blenderSprite.getRestX() + blenderWidth * 6f, blenderSprite.getRestY(), audacityWidth, audacityHeight);
        audacitySprite.setTween(buttonTween);
        audacitySprite.setVisible(false);
        audacitySprite.setClickListener(new AudacityLinkListener());

        // ubuntu
        PointerListener ubuntuSprite = createMenuSprite("ubuntu", 5);
        float ubuntuWidth = ubuntuSprite.getWidth();
        float ubuntuHeight = ubuntuSprite.getHeight();
        ubuntuSprite.setBounds(blenderSprite.getRestX() + blenderWidth * 7.5f, blenderSprite.getRestY(), ubuntuWidth, ubuntuHeight);
        ubuntuSprite.setTween(buttonTween);
        ubuntuSprite.setVisible(false);
        ubuntuSprite.setClickListener(new UbuntuLinkListener());

        // yasc
        PointerListener yascSprite = createMenuSprite("yasc", 5);
        float yascWidth = yascSprite.getWidth();
        float yascHeight = yascSprite.getHeight();
        yascSprite.setBounds(blenderSprite.getRestX() + blenderWidth * 9f, blenderSprite.getRestY(), yascWidth, yascHeight);
        yascSprite.setTween(buttonTween);
        yascSprite.setVisible(false);
        yascSprite.setClickListener(new SokobanYascLinkListener());

        // add section one button
        PointerListener backSprite = createMenuSprite("arrowLeft", 5, 6, 7, 8);
        float backWidth = backSprite.getWidth();
        float backHeight = backSprite.getHeight();
        backSprite.setBounds(backWidth / 2, boardHeight / 2 - backHeight / 2, backWidth, backHeight);
        backSprite.setTween(buttonTween);
        backSprite.setVisible(false);
        backSprite.setClickListener(new BackToMainMenuListener(this));
    }

    /**
     * Builds the social section, section 6. The logo sits above the middle, with three icons in a
     * row below it. With equal icon widths w, their x offsets from the centre are -1.6w, -0.5w and
     * +0.6w, leaving gaps of 0.1w. For w = 60 at centre 400, this gives 304, 370 and 436.
     */
    void addSocialButtons() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();

        // add social logo
        PointerListener studioSprite = createMenuSprite("soc-midalor", 6);
        float studioWidth = studioSprite.getWidth();
        float studioHeight = studioSprite.getHeight();
        studioSprite.setBounds(boardWidth / 2 - studioWidth / 2, boardHeight / 2 + 0.35f * studioHeight, studioWidth,
                studioHeight);
        studioSprite.setTween(buttonTween);
        studioSprite.setVisible(false);
        studioSprite.setClickListener(new StudioSiteLinkListener());

        // add twitter logo
        PointerListener twitterSprite = createMenuSprite("twitter", 6);
        float twitterWidth = twitterSprite.getWidth();
        float twitterHeight = twitterSprite.getHeight();
        twitterSprite.setBounds(boardWidth / 2 - 1.6f * twitterWidth, boardHeight / 2 - twitterHeight * 1.0f, twitterWidth,
                twitterHeight);
        twitterSprite.setTween(buttonTween);
        twitterSprite.setVisible(false);
        twitterSprite.setClickListener(new TwitterLinkListener());

        // add google+ logo
        PointerListener googlePlusSprite = createMenuSprite("google-plus", 6);
        float googlePlusWidth = googlePlusSprite.getWidth();
        float googlePlusHeight = googlePlusSprite.getHeight();
        googlePlusSprite.setBounds(boardWidth / 2 - googlePlusWidth / 2, boardHeight / 2 - googlePlusHeight * 1.0f, googlePlusWidth,
                googlePlusHeight);
        googlePlusSprite.setTween(buttonTween);
        googlePlusSprite.setVisible(false);
        googlePlusSprite.setClickListener(new GooglePlusLinkListener());

        // add facebook logo
        PointerListener facebookSprite = createMenuSprite("facebook", 6);
        float facebookWidth = facebookSprite.getWidth();
        float facebookHeight = facebookSprite.getHeight();
        facebookSprite.setBounds(boardWidth / 2 + 0.6f * facebookWidth, boardHeight / 2 - facebookHeight * 1.0f, facebookWidth,
                facebookHeight);
        facebookSprite.setTween(buttonTween);
        facebookSprite.setVisible(false);
        facebookSprite.setClickListener(new FacebookLinkListener());
    }

    /**
     * Lays out section 1. The centre column stacks play, buy and controls downward, each lower
     * button 1.1 of its own height below the previous rest y, starting with play at y =
     * boardHeight / 2. The right column holds the sound toggle, then the optional login button,
     * then social and info. Home and its two arrows at getMenuOffset() are active in sections 2, 3
     * and 4 plus 31 to 38.
     */
    void addMainButtons() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();

        // add play sprite
        PointerListener playSprite = createMenuSprite("play", 1);
        float playWidth = playSprite.getWidth();
        float playHeight = playSprite.getHeight();
        playSprite.setBounds(boardWidth / 2 - playWidth / 2, boardHeight / 2 - 0 * playHeight, playWidth,
                playHeight);
        playSprite.setTween(buttonTween);
        playSprite.setVisible(false);
        playSprite.setClickListener(new OpenWorldsListener(this));
    
        // add buy button
        PointerListener buySprite;
        if (Flags.shopEnabled) {
            buySprite = createMenuSprite("buy", 1);
            float buyWidth = buySprite.getWidth();
            float buyHeight = buySprite.getHeight();
            buySprite.setBounds(boardWidth / 2 - buyWidth / 2, playSprite.getRestY() - 1.1f * buyHeight,
                    buyWidth, buyHeight);
            buySprite.setTween(buttonTween);
            buySprite.setVisible(false);
            buySprite.setClickListener(new OpenShopListener(this));
        } else {
            // With this alias, the controls button's buySprite.getRestY() still works and places
            // it directly under play.
            buySprite = playSprite;
        }

        // add tutorial sprite
        PointerListener controlsSprite = createMenuSprite("controls", 1);
        float controlsWidth = controlsSprite.getWidth();
        float controlsHeight = controlsSprite.getHeight();
        controlsSprite.setBounds(boardWidth / 2 - controlsWidth / 2, buySprite.getRestY() - 1.1f * controlsHeight, controlsWidth,
                controlsHeight);
        controlsSprite.setTween(buttonTween);
        controlsSprite.setVisible(false);
        controlsSprite.setClickListener(new OpenControlsListener(this));

        // add sound toggle button
        addSoundToggle();

        // This value is a y coordinate for the right column, starting 1.1 play heights below the
        // middle where the sound toggle sits. When login is enabled, login takes this y and social
        // moves a further 1.1 play heights down.
        float buttonX = boardHeight / 2 - 1.1f * playHeight;
        if (Flags.loginEnabled) {
            // add account button
            PointerListener loginSprite = createMenuSprite("login", 1);
            float loginWidth = loginSprite.getWidth();
            float loginHeight = loginSprite.getHeight();
            // The login button overhangs the right edge by 15 units, while the other right-column
            // buttons overhang by 1.
            loginSprite.setBounds(boardWidth - loginWidth + 15, buttonX, loginWidth, loginHeight);
            loginSprite.setTween(loginTween);
            loginSprite.setVisible(false);
            loginSprite.setClickListener(new ScheduledLoginListener(this));
            // Reads the login button's rest y, so the social button follows wherever login was
            // finally placed.
            buttonX = loginSprite.getRestY() - 1.1f * playHeight;
        }

        // add social button
        PointerListener socialSprite = createMenuSprite("social", 1);
        float socialWidth = socialSprite.getWidth();
        float socialHeight = socialSprite.getHeight();
        socialSprite.setBounds(boardWidth - socialWidth + 1, buttonX, socialWidth, socialHeight);
        socialSprite.setTween(socialTween);
        socialSprite.setVisible(false);
        socialSprite.setClickListener(new OpenSocialAction(this));

        // add instructions button
        PointerListener infoSprite = createMenuSprite("info", 1);
        float infoWidth = infoSprite.getWidth();
        float infoHeight = infoSprite.getHeight();
        infoSprite.setBounds(boardWidth - infoWidth + 1, socialSprite.getRestY() - 1.1f * infoHeight, infoWidth,
                infoHeight);
        infoSprite.setTween(infoTween);
        infoSprite.setVisible(false);
        infoSprite.setClickListener(new OpenCreditsAction(this));

        // add return button
        PointerListener homeSprite = createMenuSpriteWithLayers("home", levelListLayers, 4, 2, 3);
        float homeWidth = homeSprite.getWidth();
        float homeHeight = homeSprite.getHeight();
        homeSprite.setBounds(boardWidth / 2 - homeWidth / 2, getMenuOffset(), homeWidth, homeHeight);
        homeSprite.setTween(buttonTween);
        homeSprite.setVisible(false);
        homeSprite.setClickListener(new OpenMainMenuAction(this));
        
        PointerListener backSprite = createMenuSpriteWithLayers("arrowLeft", levelListLayers,2, 4, 3);
        float widthBack = backSprite.getWidth();
        float heightBack = backSprite.getHeight();
        backSprite.setBounds(homeSprite.getRestX() - 1.6f * widthBack, getMenuOffset(), widthBack, heightBack);
        backSprite.setTween(buttonTween);
        backSprite.setVisible(false);
        backSprite.setClickListener(new PreviousPageAction(this));
        
        PointerListener forwardSprite = createMenuSpriteWithLayers("arrowRight", levelListLayers,2, 4, 3);
        float widthForward = forwardSprite.getWidth();
        float heightForward = forwardSprite.getHeight();
        forwardSprite.setBounds(homeSprite.getRestX() + 1.6f * widthForward, getMenuOffset(), widthForward, heightForward);
        forwardSprite.setTween(buttonTween);
        forwardSprite.setVisible(false);
        forwardSprite.setClickListener(new NextPageAction(this));
    }

    /**
     * Builds section 8. Achievements sits at the middle, with leaderboards and logout stacked
     * below it, each 1.1 of its own height under the previous rest y. All three are centred
     * horizontally.
     */
    void addAchievementButtons() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();

        // add achievements link button
        PointerListener achievementsSprite = createMenuSprite("achievements", 8);
        float achievementsWidth = achievementsSprite.getWidth();
        float achievementsHeight = achievementsSprite.getHeight();
        float buttonY = boardHeight / 2 - 0 * achievementsHeight;
        achievementsSprite.setBounds(boardWidth / 2 - achievementsWidth / 2, buttonY, achievementsWidth, achievementsHeight);
        achievementsSprite.setTween(buttonTween);
        achievementsSprite.setVisible(false);
        achievementsSprite.setClickListener(new ShowAchievementsAction(this));

        // add leaderboards button
        PointerListener leaderboardsSprite = createMenuSprite("leaderboards", 8);
        float leaderboardsWidth = leaderboardsSprite.getWidth();
        float leaderboardsHeight = leaderboardsSprite.getHeight();
        leaderboardsSprite.setBounds(boardWidth / 2 - leaderboardsWidth / 2, buttonY - leaderboardsHeight * 1.1f, leaderboardsWidth, leaderboardsHeight);
        leaderboardsSprite.setTween(buttonTween);
        leaderboardsSprite.setVisible(false);
        leaderboardsSprite.setClickListener(new ShowLeaderboardsAction(this));

        // add logout button
        PointerListener logoutSprite = createMenuSprite("logout", 8);
        float logoutWidth = logoutSprite.getWidth();
        float logoutHeight = logoutSprite.getHeight();
        logoutSprite.setBounds(boardWidth / 2 - logoutWidth / 2, leaderboardsSprite.getRestY() - logoutHeight * 1.1f, logoutWidth,
                logoutHeight);
        logoutSprite.setTween(buttonTween);
        logoutSprite.setVisible(false);
        logoutSprite.setClickListener(new LogoutAction(this));
    }

    /**
     * PurchaseMenu builds the purchase section in section 7 with the shared buttonTween. Its
     * origin is 400 left of the centre and 30 below the middle.
     */
    void addPurchaseMenu() {
        float boardWidth = screen.getWidth();
        float boardHeight = screen.getHeight();
        PurchaseMenu.buildPurchaseMenu(screen, buttonTween, 7, boardWidth / 2 - 400,
                boardHeight / 2 - 30);
    }

}
