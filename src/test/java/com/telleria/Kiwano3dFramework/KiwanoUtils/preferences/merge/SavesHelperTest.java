/*
 * Tests SavesHelper's merging of two JSON saves and its restore into live preferences held in
 * MemoryPrefs stores. RULES accepts every file name and types coins as INT, name as STRING and
 * every other key as BOOLEAN. save and pref build the format_ver 1 layout that
 * PreferencesJsonConvertCenter reads.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.MemoryPrefs;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PrefContainer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesContext;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesJsonConvertCenter;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SavesHelperTest {
    /** The larger count, either flag, the longer text. */
    static final PreferencesContext KEEP_MOST = new PreferencesContext() {
        // On equal lengths the first argument wins: "ann" against "bob" keeps "ann".
        public String merge(String p, String k, String a, String b) { return a.length() >= b.length() ? a : b; }
        public boolean merge(String p, String k, boolean a, boolean b) { return a || b; }
        public int merge(String p, String k, int a, int b) { return Math.max(a, b); }
        public long merge(String p, String k, long a, long b) { return Math.max(a, b); }
        public float merge(String p, String k, float a, float b) { return Math.max(a, b); }
    };

    static final KeyDeterminer RULES = new KeyDeterminer() {
        public boolean matchesPrefs(String name) { return true; }
        public KeyType getKeyType(String key) {
            return key.equals("coins") ? KeyType.INT : key.equals("name") ? KeyType.STRING : KeyType.BOOLEAN;
        }
    };

    static String save(String prefs) {
        return "{\"format_ver\":1,\"preferences\":[" + prefs + "]}";
    }

    static String pref(String name, String values) {
        return "{\"pref_name\":\"" + name + "\",\"values\":{" + values + "}}";
    }

    Map<String, Map<String, Object>> stores;
    SavesHelper helper = new SavesHelper(KEEP_MOST, RULES);

    @Before
    public void setUp() {
        stores = MemoryPrefs.install();
    }

    @After
    public void tearDown() {
        MemoryPrefs.uninstall();
    }

    @Test
    public void twoSavesMergeValueByValueAndKeepWhatOnlyOneHolds() {
        String local = save(pref("game", "\"coins\":5,\"sound\":false") + "," + pref("only1", "\"lvl1\":true"));
        String cloud = save(pref("game", "\"coins\":9,\"name\":\"ann\""));
        PreferencesJsonConvertCenter center = new PreferencesJsonConvertCenter();
        center.addKeyDeterminer(RULES);

        // Worked through: coins 5 and 9 give 9. sound exists only locally and name only in the
        // cloud, so both are kept, which makes three values. only1 appears only locally and
        // survives as the second file, after game.
        Array<PrefContainer> merged = center.importJson(helper.mergeJson(local.getBytes(), cloud.getBytes()));
        assertEquals(2, merged.size);
        PrefContainer game = merged.get(0);
        assertEquals("game", game.getName());
        assertEquals(9, game.getInt("coins"));
        assertEquals("ann", game.getString("name"));
        assertEquals(3, game.size());
        assertEquals("only1", merged.get(1).getName());
        assertTrue(merged.get(1).getBoolean("lvl1"));

        // Input that is not JSON gives an empty result instead of an exception.
        assertEquals("", helper.mergeJson("not json".getBytes(), cloud.getBytes()));
    }

    @Test
    public void restoringACloudSaveMergesItIntoTheLocalPreferences() {
        Preferences game = Gdx.app.getPreferences("game");
        game.putInteger("coins", 12);
        game.putBoolean("sound", false);
        Gdx.app.getPreferences("other").putBoolean("kept", true);

        // Restoring merges rather than overwrites: local coins 12 beat the cloud's 3, and the
        // cloud's true sound beats the local false. The file "other" is absent from the save and
        // keeps its value.
        assertTrue(helper.restoreSaves(save(pref("game", "\"coins\":3,\"sound\":true")).getBytes()));
        assertEquals(12, stores.get("game").get("coins"));
        assertEquals(true, stores.get("game").get("sound"));
        assertEquals(true, stores.get("other").get("kept"));
    }
}
