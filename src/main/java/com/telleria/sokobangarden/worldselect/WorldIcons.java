package com.telleria.sokobangarden.worldselect;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Maps a world slot to its icon drawable and to the index that world selection receives.
 */
public class WorldIcons {
	TextureAtlas atlas;

	WorldIcons(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	/**
	 * Slots -1 and 0 share the "world2box" icon, and slot 5 uses "world-ad". Any other value
	 * returns null.
	 */
	TextureRegionDrawable getWorldIcon(int selected) {
		TextureRegionDrawable drawable = null;
		AtlasRegion region = null;
		switch (selected) {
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

	/**
	 * Slots 1 and 5 both give 32. Slot 8 and every unlisted value, including 0 and negatives, give
	 * 31.
	 */
	int getWorldRegionIndex(int selected) {
		int index = 0;
		switch (selected) {
		case 1:
			index = 32;
			break;
		case 2:
			index = 33;
			break;
		case 3:
			index = 34;
			break;
		case 4:
			index = 35;
			break;
		case 5:
			index = 32;
			break;
		case 6:
			index = 36;
			break;
		case 7:
			index = 37;
			break;
		case 8:
			index = 31;
			break;
		default:
			index = 31;
			break;
		}
		return index;
	}
}
