/*
 * Supplies the world-select list with one button per slot. getItem asks the world availability
 * whether the slot is open, treating slot 5 as always open. createButton builds a button from the
 * slot's WorldIcons drawable and adds a lock image with an award counter for closed slots. Each
 * button gets a WorldClickListener, which reads this factory's screen and icons fields to act on
 * clicks.
 */
package com.telleria.sokobangarden.worldselect;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.widgets.list.ItemProvider;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.SokobanGame;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.menu.LevelSelectScreen;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityWorlds;

public class WorldButtonFactory implements ItemProvider {
	/**
	 * Package-visible, like icons, so WorldClickListener can switch this screen's layer.
	 */
	LevelSelectScreen screen;

	WorldIcons icons;
	private TextureAtlas atlas;

	private SokobanGame game;

	public WorldButtonFactory(SokobanGame game, LevelSelectScreen screen,
			TextureAtlas atlas) {
		this.atlas = atlas;
		this.game = game;
		this.screen = screen;
		this.icons = new WorldIcons(this.atlas);
	}

	/**
	 * The button is sized to its icon region. Closed worlds also get the lock overlay, and every
	 * button is left enabled so locked ones still take clicks.
	 */
	private ActorWrapper createButton(int slot, boolean wlAvailable) {
		TextureRegionDrawable drawable = icons.getWorldIcon(slot);
		// getWorldIcon returns null for any slot outside -1 to 5, which is logged here.
		if (drawable == null)
			Logger.log(this, "drawable==null!");
		Button actor = new Button(drawable);

		Group lockOverlay = new Group();

		actor.left();
		actor.addActor(lockOverlay);
		ActorWrapper wrapper = new ActorWrapper(actor);
		wrapper.setBounds(0, 0, drawable.getRegion().getRegionWidth(),
				drawable.getRegion().getRegionHeight());
		if (!wlAvailable)
			addLockOverlay(actor, slot);
		wrapper.setEnabled(true);
		return wrapper;
	}

	private void addLockOverlay(Group actor, int slot) {
		AvailabilityWorlds wlAvailability = GameContext.getInstance()
				.getWorldAvailability();
		AvailabilityLvls lvlAvailability = GameContext.getInstance()
				.getLevelAvailability();
		BitmapFont font = AssetLoader.getInstance().getMenuFont();
		AtlasRegion region = atlas.findRegion("lock-bg");
		TextureRegionDrawable drawable = new TextureRegionDrawable(region);
		Image image = new Image(region);
		// Lock image offset from the button origin; both offsets use the region width, e.g. a
		// 200-wide region puts it at (50, -30).
		image.setX(0.25f * region.getRegionWidth());
		image.setY(-region.getRegionWidth() * .15f);
		// Shows award progress as earned/required, e.g. 7/12 when 7 awards are counted and the
		// slot's threshold is 12.
		TextLabel label = new TextLabel(lvlAvailability.countAwards() + "/"
				+ wlAvailability.getAwardThreshold(slot), font);
		label.setAlpha(0.9f);
		label.setRed(77f / 256f);
		label.setGreen(64f / 256f);
		label.setBlue(56f / 256f);
		GlyphLayout layout = label.getLayout();
		// Centres the text horizontally on the lock image and raises it one text height above the
		// image's vertical middle.
		label.setX(image.getX() + region.getRegionWidth() / 2
				- layout.width / 2);
		label.setY(layout.height + (image.getY() + region.getRegionHeight() / 2));
		actor.addActor(image);
		actor.addActor(label.getActor());
	}

	private void addClickListener(ActorWrapper actor, final int slot) {
		actor.setMoveListener(new WorldClickListener(this, slot));
	}

	@Override
	public ActorWrapper getItem(int slot) {
		AvailabilityWorlds wlAvailability = GameContext.getInstance()
				.getWorldAvailability();
		ActorWrapper actor = createButton(
				slot,
				wlAvailability.isWorldAvailable(slot) || slot == 5);
		addClickListener(actor, slot);
		return actor;
	}

}
