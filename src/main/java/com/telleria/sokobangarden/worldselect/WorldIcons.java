/*
 * Translates a world-select slot number into an atlas drawable and a layer number through two
 * fixed switch tables, which the world-select button factory and click listener read.
 */
package com.telleria.sokobangarden.worldselect;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Maps a world slot to its icon drawable and to the menu layer of its level list.
 */
public class WorldIcons {
	TextureAtlas atlas;

	WorldIcons(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	TextureRegionDrawable getWorldIcon(int slot) {
		TextureRegionDrawable drawable = null;
		AtlasRegion region = null;
		// Slots -1 and 0 share world2box, slots 1 to 4 use world3box to world6box, slot 5 uses
		// world-ad, and any other slot returns null.
		switch (slot) {
		case -1:
			region = atlas.findRegion("world2box");
			drawable = new TextureRegionDrawable(region);
			break;
		case 0:
			region = atlas.findRegion("world2box");
			drawable = new TextureRegionDrawable(region);
			break;
		case 1:
			region = atlas.findRegion("world3box");
			drawable = new TextureRegionDrawable(region);
			break;
		case 2:
			region = atlas.findRegion("world4box");
			drawable = new TextureRegionDrawable(region);
			break;
		case 3:
			region = atlas.findRegion("world5box");
			drawable = new TextureRegionDrawable(region);
			break;
		case 4:
			region = atlas.findRegion("world6box");
			drawable = new TextureRegionDrawable(region);
			break;
		case 5:
			region = atlas.findRegion("world-ad");
			drawable = new TextureRegionDrawable(region);
			break;
		}
		return drawable;
	}

	int getWorldLayer(int slot) {
		int layer = 0;
		// Slots 1 to 4 give 32 to 35, slots 6 and 7 give 36 and 37, and slot 5 repeats 32; slot 8,
		// slot 0, negatives and every other value fall back to 31.
		switch (slot) {
		case 1:
			layer = 32;
			break;
		case 2:
			layer = 33;
			break;
		case 3:
			layer = 34;
			break;
		case 4:
			layer = 35;
			break;
		case 5:
			layer = 32;
			break;
		case 6:
			layer = 36;
			break;
		case 7:
			layer = 37;
			break;
		case 8:
			layer = 31;
			break;
		default:
			layer = 31;
			break;
		}
		return layer;
	}
}
