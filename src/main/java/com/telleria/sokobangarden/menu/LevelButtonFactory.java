/*
 * Builds level-select buttons for one world, one per level index, each time the list asks getItem
 * for an item. Each call reads level availability from the shared game context, refreshing it at
 * most once per two seconds. It then picks a button skin, tints the button by locked and solved
 * state, and adds a level number and a star image. Last, it attaches a tap listener that forwards
 * only unlocked levels to the screen. Number labels draw using the size last measured into the
 * shared layout field, so creating a label and drawing labels share that state.
 */
package com.telleria.sokobangarden.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.scene.ActorProperties;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.ClickListener;
import com.telleria.Kiwano3dFramework.scene.widgets.list.ItemProvider;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.board.LevelCatalog;
import com.telleria.sokobangarden.stats.InAppItems;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;

public class LevelButtonFactory implements Disposable, ItemProvider {

    TextureAtlas atlas;
    LevelSelectScreen screen;
    final int worldIndex;
    SokobanGame game;
    GlyphLayout layout;
    /**
     * Starts at construction time, so calls in the first 2000 ms read the cached availability
     * rather than reloading it.
     */
    long lastReloadTime = System.currentTimeMillis();

    public LevelButtonFactory(SokobanGame game, LevelSelectScreen screen, TextureAtlas atlas,
                              int world) {
        this.screen = screen;
        this.atlas = atlas;
        this.game = game;
        this.worldIndex = world;
        layout = new GlyphLayout();
    }

    /**
     * The label shows the one-based level number, so index 0 shows "1". The text is measured into
     * the shared layout, which the label reads when drawing to centre itself.
     */
    private Actor createNumberLabel(int levelIndex, ActorWrapper wrapper){

        String label = ""+(levelIndex+1);

        BitmapFont font = AssetLoader.getInstance().getMenuNumberFont();

        layout.setText(font, label);
        Actor numberLabel = new LevelNumberLabel(font, label);
        // Touch is disabled so taps on the number fall through to the button underneath.
        numberLabel.setTouchable(Touchable.disabled);

        return numberLabel;
    }

    /**
     * Levels unlocked in the catalog get the "button-learn" skin. Other levels get one of four
     * skins at random, so a button's look can change each time its item is rebuilt.
     */
    private TextureAtlas.AtlasRegion pickButtonRegion(int levelIndex) {
        TextureAtlas.AtlasRegion region;
        if (isLearned(levelIndex)) {
            region = atlas.findRegion("button-learn");
        } else {
            // The remainder of nextInt() by 4 ranges over -3..3 and can be negative, hence abs
            // before the switch; default covers any value outside 0..3.
            switch (CollisionUtil.abs(MathUtils.random.nextInt()%4)) {
                case 0:
                    region = atlas.findRegion("button1");
                    break;
                case 1:
                    region = atlas.findRegion("button2");
                    break;
                case 2:
                    region = atlas.findRegion("button3");
                    break;
                case 3:
                    region = atlas.findRegion("button4");
                    break;
                default:
                    region = atlas.findRegion("button1");
                    break;
            }
        }

        return region;
    }

    /**
     * "Learned" means the level catalog reports this world and level as unlocked, independent of
     * play progress.
     */
    private boolean isLearned(int levelIndex) {
        return LevelCatalog.getInstance().isLevelUnlocked(worldIndex, levelIndex);
    }

    @Override
    public ActorWrapper getItem(int levelIndex) {

        AvailabilityLvls levelAvailability;

        // Reloads only when more than 2000 ms have passed since the last reload. For example, with
        // the last reload at 10000 ms, a call at 12001 reloads, while a call at 12000 uses the
        // cached data.
        if(lastReloadTime + 2000 < System.currentTimeMillis()){
            Logger.log(this, "Reload and get!");
            levelAvailability = GameContext.getInstance().refreshLevelAvailability();
            lastReloadTime = System.currentTimeMillis();
        }
        else{
            levelAvailability = GameContext.getInstance().getLevelAvailability();
        }

        TextureAtlas.AtlasRegion region = pickButtonRegion(levelIndex);
        TextureRegionDrawable drawable = new TextureRegionDrawable(region);
        Button button = new Button(drawable);

        ActorWrapper wrapper = new ActorWrapper(button);
        // The wrapper's bounds take the skin region's pixel size, so every skin sets its own
        // button size.
        wrapper.setBounds(0,0,region.getRegionWidth(), region.getRegionHeight());

        button.center().pad(0).padLeft(5);

        button.add(createNumberLabel(levelIndex, wrapper));

        // A level is playable if it is the first one, if the previous level in this world is
        // finished, or if the catalog unlocks it.
        boolean unlocked = levelIndex == 0
                || levelAvailability.isFinished(worldIndex, levelIndex - 1)
                || isLearned(levelIndex);

        // The all-levels purchase flag unlocks a locked level and gives it a light tint. Without
        // the flag, the button is dimmed and partly transparent, and the tap listener ignores it.
        if(!unlocked){
            if(InAppItems.isAllLevelsUnlocked()) {
                button.setColor(0.9f, 0.9f, 0.9f, 1.0f);
                unlocked = true;
            }
            else {
                button.setColor(0.5f, 0.5f, 0.5f, 0.9f);
            }
        }
        else {
            // An unlocked but unsolved level gets a slight grey tint; solved levels keep the
            // button's default colour.
            if(!levelAvailability.isSolved(worldIndex, levelIndex))
                button.setColor(0.8f, 0.8f, 0.8f, 0.9f);
        }

        AssetLoader assetLoader = AssetLoader.getInstance();

        boolean threeStars = false;
        boolean oneStar = false;
        boolean twoStars = false;

        // One star is counted for each of the solved, pushed and undone flags. For example, solved
        // and undone but not pushed gives 2 and selects "two-star".
        int stars = 0;

        if(levelAvailability.isSolved(worldIndex, levelIndex)){
            stars++;
        }

        if(levelAvailability.isPushed(worldIndex, levelIndex)){
            stars++;
        }

        if(levelAvailability.isUndone(worldIndex, levelIndex)){
            stars++;
        }

        oneStar = stars == 1;
        twoStars = stars == 2;
        threeStars = stars == 3;

        int vSpace = -65;
        int hSpace = 0;
        // The star image goes on a second table row under the number, with a negative bottom pad
        // of -65.
        button.row().padBottom(vSpace).padRight(hSpace);

        Image starsImage = null;
        if(oneStar){
            starsImage = new Image(assetLoader.findRegion("data/menu/menu.pack", "one-star"));
        }

        if(twoStars){
            starsImage = new Image(assetLoader.findRegion("data/menu/menu.pack", "two-star"));
        }

        if(threeStars){
            starsImage = new Image(assetLoader.findRegion("data/menu/menu.pack", "three-star"));
        }

        // With zero stars no image is added, so the button holds only the number row.
        if(starsImage != null) {
            starsImage.setTouchable(Touchable.disabled);
            button.add(starsImage);
        }

        // The unlocked state is captured now, so a level that becomes unlocked later stays
        // untappable until getItem rebuilds its item.
        wrapper.setMoveListener(new LevelTapListener(unlocked, levelIndex));

        return wrapper;
    }

    /**
     * Opens the level on the screen for this factory's world only if it was unlocked when the
     * button was built.
     */
    class LevelTapListener implements ClickListener {

        private final boolean unlocked;
        private final int levelIndex;

        LevelTapListener(boolean unlocked, int levelIndex) {
            this.unlocked = unlocked;
            this.levelIndex = levelIndex;
        }

        @Override
        public void onClick(ActorProperties actor, float x, float y) {
            if(unlocked){
                screen.setLevel(worldIndex, levelIndex);
            }

        }
    }

    /**
     * Draws the level number straight with a bitmap font instead of a label widget, and never
     * takes part in hit testing.
     */
    private class LevelNumberLabel extends Actor {

        private final BitmapFont font;
        private final String text;

        public LevelNumberLabel(BitmapFont font, String s) {
            this.font = font;
            text = s;
        }

        @Override
        public Actor hit (float x, float y, boolean touchable) {
            // Returning null means this actor is never the hit target, so touches go to the
            // button.
            return null;
        }

        @Override
        public void draw (Batch batch, float parentAlpha) {
            // Skips drawing when the parent is fully transparent. Otherwise it draws black text at
            // 0.7 times the parent alpha.
            if(parentAlpha != 0){
                font.setColor(0.0f, 0.0f, 0.0f, 0.7f*parentAlpha);
                // The text is offset from the actor's position by half the measured width and by
                // 0.75 of the measured height. Both come from the shared layout, that is, from the
                // text measured most recently.
                font.draw(batch, text, getX()-layout.width/2,
                        getY()+layout.height*0.75f);
            }
        }

    }

    /**
     * Releases nothing; this class does not dispose the atlas or the fonts it uses.
     */
    @Override
    public void dispose() {

    }

}
