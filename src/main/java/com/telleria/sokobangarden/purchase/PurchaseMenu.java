/*
 * Builds the in-game purchase menu as six 200 by 200 tiles cut from one atlas and laid out in a
 * grid measured from the first tile. Each tile is an image wrapped in a pointer listener on the
 * caller's layer. Each one shares the caller's transition, starts hidden, gets a centred caption
 * on the same layer and gets a click listener of its own class; the solution-pack listeners also
 * receive the screen. scheduleReveal separately queues a one-shot timer task that may switch a
 * gameplay screen to layer 20 two seconds later.
 */
package com.telleria.sokobangarden.purchase;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.telleria.Kiwano3dFramework.scene.ActorWrapper;
import com.telleria.Kiwano3dFramework.scene.StageScreen;
import com.telleria.Kiwano3dFramework.scene.input.LayerTransition;
import com.telleria.Kiwano3dFramework.scene.input.PointerListener;
import com.telleria.Kiwano3dFramework.text.label.TextLabel;
import com.telleria.sokobangarden.assets.AssetLoader;

public class PurchaseMenu {

	/**
	 * Looks the region up in the atlas at atlasPath and registers the image with the screen both
	 * as an actor and as a pointer listener on the given layers. It returns the listener so the
	 * caller can position, animate and hide the tile.
	 */
	private static PointerListener createPurchaseItem(StageScreen screen,
			String atlasPath, String regionName, Integer... layers) {
		TextureRegion tr = AssetLoader.getInstance().findRegion(atlasPath,
				regionName);
		Image actor = new Image(tr);
		PointerListener ptListener = new PointerListener(new ActorWrapper(
				actor), layers);
		screen.addActor(actor);
		screen.addPointerListener(ptListener);
		return ptListener;
	}

	private static void addItemLabel(StageScreen screen,
			PointerListener parent, String text, LayerTransition animation, int layer) {
		// Unscaled caption: scale factor 1 and no vertical offset.
		addItemLabelScaled(screen, parent, text, animation, layer, 1f, 0);
	}

	private static void addItemLabelScaled(StageScreen screen,
			PointerListener parent, String text, LayerTransition animation, int layer,
			float scale, float offset) {
		BitmapFont font = AssetLoader.getInstance().getMenuFont();
		float nominalSize = 28;	
		float size = nominalSize / font.getLineHeight() * scale;
		TextLabel label = new TextLabel(text, font);

		label.setRed(0.1f);
		label.setGreen(0f);
		label.setBlue(0f);
		label.setAlpha(1.0f);
		label.setFontScale(size);
		// Wraps at 95% of the tile width (190 for a 200-wide tile) and centres each line; scale
		// and wrap are set before the layout is read below, so the bounds use the scaled, wrapped
		// size.
		label.setWrapBounds(parent.getWidth() * 0.95f, Align.center);

		PointerListener namePlate = new PointerListener(label, layer);

		GlyphLayout layout = label.getLayout();

		float labelWidth = layout.width;
		float labelHeight = layout.height;
		// Anchors the caption at the tile's horizontal middle and three quarters of the way up its
		// height from its rest position, plus offset; for a tile resting at (100, 300) with size
		// 200, that is (200, 450).
		namePlate.setBounds(parent.getRestX() + parent.getWidth() / 2, parent
				.getRestY()
				+ parent.getHeight() * 0.75f + offset, labelWidth, labelHeight);

		namePlate.animate(animation);
		// Starts hidden and disabled, so it neither draws nor takes input until changed.
		namePlate.setVisible(false);
		namePlate.setEnabled(false);
		screen.addActor(label.getActor());
		screen.addPointerListener(namePlate);
	}

	public static void buildPurchaseMenu(final StageScreen screen,
			LayerTransition animation, final int layerPurchases, float startX, float startY) {
		PointerListener noAds = createPurchaseItem(screen,
				"data/ingame/purchases.pack", "no-ads", layerPurchases);
		// Anchor tile at the caller's start point; every other tile is placed from noAds's rest
		// position, so moving this one moves the whole grid.
		noAds.setBounds(startX, startY, 200f,
				200f);
		noAds.animate(animation);
		noAds.setVisible(false);
		addItemLabel(screen, noAds, "No ads", animation, layerPurchases);
		noAds.setMoveListener(new NoAdsPurchaseListener());

		PointerListener all = createPurchaseItem(screen,
				"data/ingame/purchases.pack", "unlock-all-lvls", layerPurchases);
		// Columns are 1.1 × 200 = 220 apart (a 20-unit gap) and rows are exactly 200 apart; this
		// tile sits one row below noAds.
		all.setBounds(noAds.getRestX(), noAds.getRestY() - 1
				* 200f, 200f,
				200f);
		all.animate(animation);
		all.setVisible(false);
		// The two-line caption is drawn at 0.75 of the normal caption size.
		addItemLabelScaled(screen, all, "Unlock all levels \n + Ads Free", animation,
				layerPurchases, 0.75f, 0);
		all.setMoveListener(new UnlockAllListener());

		PointerListener solutions10 = createPurchaseItem(screen,
				"data/ingame/purchases.pack", "solutions1", layerPurchases);
		// Second column, top row; the 30, 50 and 80 packs fill the remaining cells of columns two
		// and three.
		solutions10.setBounds(noAds.getRestX() + 1.1f * 200f,
				noAds.getRestY() - 0f * 200f,
				200f, 200f);
		solutions10.animate(animation);
		solutions10.setVisible(false);
		addItemLabel(screen, solutions10, "10 Solutions \n + Ads Free", animation,
				layerPurchases);
		solutions10.setMoveListener(new Solutions10Listener(screen));

		PointerListener solutions30 = createPurchaseItem(screen,
				"data/ingame/purchases.pack", "solutions2", layerPurchases);
		solutions30.setBounds(noAds.getRestX() + 1.1f * 200f,
				noAds.getRestY() - 1 * 200f,
				200f, 200f);
		solutions30.animate(animation);
		solutions30.setVisible(false);
		addItemLabel(screen, solutions30, "30 Solutions \n + Ads Free", animation,
				layerPurchases);
		solutions30.setMoveListener(new Solutions30Listener(screen));

		PointerListener solutions50 = createPurchaseItem(screen,
				"data/ingame/purchases.pack", "solutions3", layerPurchases);
		solutions50.setBounds(noAds.getRestX() + 1.1f * 200f * 2,
				noAds.getRestY() - 0f * 200f,
				200f, 200f);
		solutions50.animate(animation);
		solutions50.setVisible(false);
		addItemLabel(screen, solutions50, "50 Solutions \n + Ads Free", animation,
				layerPurchases);
		solutions50.setMoveListener(new Solutions50Listener(screen));

		PointerListener solutions80 = createPurchaseItem(screen,
				"data/ingame/purchases.pack", "solutions4", layerPurchases);
		solutions80.setBounds(noAds.getRestX() + 1.1f * 200f * 2,
				noAds.getRestY() - 1 * 200f,
				200f, 200f);

		solutions80.animate(animation);
		solutions80.setVisible(false);
		addItemLabel(screen, solutions80, "80 Solutions \n + Ads Free", animation,
				layerPurchases);
		solutions80.setMoveListener(new Solutions80Listener(screen));

		PointerListener donate = createPurchaseItem(screen,
				"data/ingame/purchases.pack", "donation", layerPurchases);
		// Fourth column at x + 660, half a row down at y - 100, which centres the donate tile
		// vertically between the two rows.
		donate.setBounds(noAds.getRestX() + 1.1f * 200f * 3,
				noAds.getRestY() - 0.5f * 200f,
				200f, 200f);
		donate.animate(animation);
		donate.setVisible(false);
		addItemLabel(screen, donate, "Donate and get all", animation, layerPurchases);
		donate.setMoveListener(new DonateListener());

	}

	/**
	 * Queues a one-shot PurchaseRevealTask on the libGDX Timer to run 2 seconds from now.
	 */
	static void scheduleReveal(final StageScreen screen) {
		Task task = new PurchaseRevealTask(screen);
		Timer.schedule(task, 2.0f);
	}
}
