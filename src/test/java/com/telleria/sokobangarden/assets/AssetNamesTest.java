/*
 * Checks that names used by the code exist on disk, reading asset files directly with no game
 * context. Atlas packs are parsed with TextureAtlasData and their region names compared with fixed
 * lists. models.xml is searched per model name, and the mesh, texture and extra texture paths of
 * each match must exist. A fixed list of other files is also checked. All lookups go through
 * file(), relative to ROOT, so the tests rely on the working directory being the project root.
 */
package com.telleria.sokobangarden.assets;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The files under src/main/assets hold every atlas region, model and file the code looks up by name.
 */
public class AssetNamesTest {

	/**
	 * The trailing slash matters, because file() joins ROOT and the path with no separator.
	 */
	private static final String ROOT = "src/main/assets/";

	/**
	 * Each entry holds an atlas pack path, then the region names looked up in it, separated by
	 * single spaces.
	 */
	private static final String[][] ATLASES = {
		{ "data/menu/menu.pack", "bg loading-bg loading-logo fern leaf-plantago leaf-1 leaf sokoban garden soc-midalor "
			+ "libgdx tween-engine blender inkscape gimp eclipse audacity ubuntu yasc arrowLeft arrowRight twitter "
			+ "google-plus facebook play buy controls login social info home achievements leaderboards logout "
			+ "sound-on sound-off music-off one-star two-star three-star button1 button2 button3 button4 button-learn "
			+ "bottom-left bottom-right corners gesture checked lock-bg world2box world3box world4box world5box world6box world-ad" },
		{ "data/ingame/InGameUI.pack", "2d 3d arrow-e arrow-n arrow-s arrow-w back2game black-bg get-solution give-up "
			+ "iso-cam-switch menu music-off pause pause-background pause-solution play-alpha play-solution reset "
			+ "reset-solution sound-off sound-on stop-solution undo" },
		{ "data/ingame/InGameNextLvl.pack", "flower-empty flower-star leaf next-flower next-great next-home next-level "
			+ "next-pushes next-reverts next-window solved" },
		{ "data/ingame/exitToMenu.pack", "exit no yes" },
		{ "data/ingame/purchases.pack", "donation no-ads solutions1 solutions2 solutions3 solutions4 unlock-all-lvls" },
		{ "data/ingame/tutorial.pack", "box-token-window tut-arrow tut-dot tut-finger tut-ok tut-window-box-move "
			+ "tut-window-tap tut-window-zoom" },
	};

	@Test
	public void atlasesHoldEveryRegionTheScreensLookUp() {
		for (String[] atlas : ATLASES) {
			FileHandle pack = file(atlas[0]);
			// false means not flipped; pack.parent() is the folder where page image files are
			// resolved, so the page check below looks for the images next to the pack.
			TextureAtlasData data = new TextureAtlasData(pack, pack.parent(), false);
			Set<String> names = new HashSet<String>();
			for (TextureAtlasData.Region region : data.getRegions()) {
				names.add(region.name);
			}
			for (TextureAtlasData.Page page : data.getPages()) {
				assertTrue(page.textureFile.path(), page.textureFile.exists());
			}
			// Splitting on a single space means a doubled space would yield an empty name that no
			// region matches.
			for (String name : atlas[1].split(" ")) {
				assertTrue(atlas[0] + " lacks " + name, names.contains(name));
			}
		}
	}

	/** Map names (grass g, plate p), the renderers' names, and the extra textures they index. */
	@Test
	public void modelsHoldEveryNameTheMapsAndRenderersLookUp() {
		Element models = new XmlReader().parse(file("data/models.xml"));
		// Each entry is a name and the minimum number of additional_textures it needs. For
		// example, gardener:2 requires at least two extra textures, each of which must exist.
		String want = "g:0 p:0 box:1 gardener:2 shadow:1 hint-shadow:0";
		for (String entry : want.split(" ")) {
			String name = entry.split(":")[0];
			Element model = null;
			for (int i = 0; i < models.getChildCount(); i++) {
				// There is no break, so if two models share a name, the last one is checked.
				if (name.equals(models.getChild(i).get("name"))) model = models.getChild(i);
			}
			assertTrue("no model " + name, model != null);
			// The mesh and the texture must both exist; one assertion covers both, so a failure
			// doesn't say which file is missing.
			assertTrue(file(model.get("mesh-path")).exists() && file(model.get("texture-path")).exists());
			Element extra = model.getChildByName("additional_textures");
			// A model with no additional_textures counts as zero, which passes only where the
			// required minimum is 0.
			int count = extra == null ? 0 : extra.getChildCount();
			assertTrue(name + " extra textures", count >= Integer.parseInt(entry.split(":")[1]));
			for (int i = 0; i < count; i++) {
				assertTrue(extra.getChild(i).getText(), file(extra.getChild(i).getText()).exists());
			}
		}
	}

	@Test
	public void filesLoadedByPathExist() {
		String files = "data/ingame/bg-sky.png data/splash/midalor.png data/menu/beetle_font.ttf "
			+ "data/sounds/lvl-pass.ogg data/sounds/box-move.ogg data/sounds/box-on-pos.ogg data/sounds/music.ogg";
		// Each shader name expands to a vertex and fragment pair; for example, whippy adds
		// data/shaders/whippy-vs.glsl and data/shaders/whippy-fs.glsl.
		for (String shader : "whippy default box-shadow".split(" ")) {
			files += " data/shaders/" + shader + "-vs.glsl data/shaders/" + shader + "-fs.glsl";
		}
		for (String path : files.split(" ")) {
			assertTrue(path, file(path).exists());
		}
	}

	private static FileHandle file(String path) {
		// A FileHandle built from a bare path string resolves it against the process's working
		// directory.
		return new FileHandle(ROOT + path);
	}
}
