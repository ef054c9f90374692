/*
 * Tests PreferencesJsonConvertCenter over in-memory preferences from MemoryPrefs. The rules apply
 * to the file "game" only: coins, name, time and zoom get fixed types and every other key is
 * BOOLEAN. The tests export and import back, read hand-written JSON with an empty key, and check
 * that bad input gives null.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PreferencesJsonConvertCenterTest {
    Map<String, Map<String, Object>> stores;
    PreferencesJsonConvertCenter center = new PreferencesJsonConvertCenter();

    static KeyDeterminer rules(final String prefName) {
        return new KeyDeterminer() {
            public boolean matchesPrefs(String name) {
                return name.equals(prefName);
            }

            public KeyType getKeyType(String key) {
                switch (key) {
                    case "coins": return KeyType.INT;
                    case "name": return KeyType.STRING;
                    case "time": return KeyType.LONG;
                    case "zoom": return KeyType.FLOAT;
                    default: return KeyType.BOOLEAN;
                }
            }
        };
    }

    @Before
    public void setUp() {
        stores = MemoryPrefs.install();
        center.addKeyDeterminer(rules("game"));
    }

    @After
    public void tearDown() {
        MemoryPrefs.uninstall();
    }

    @Test
    public void exportedPreferencesImportBackWithTheirTypes() {
        Preferences game = Gdx.app.getPreferences("game");
        game.putInteger("coins", 42);
        game.putBoolean("sound", true);
        game.putString("name", "gardener");
        // 1L << 40 does not fit in an int, so it comes back intact only if time is kept as LONG.
        game.putLong("time", 1L << 40);
        game.putFloat("zoom", 1.5f);

        Array<PrefContainer> back = center.importJson(center.exportPrefs("game"));
        PrefContainer c = back.first();
        assertEquals(1, back.size);
        assertEquals("game", c.getName());
        assertEquals(42, c.getInt("coins"));
        assertEquals("gardener", c.getString("name"));
        assertEquals(1L << 40, c.getLong("time"));

        center.writePrefs(c, Gdx.app.getPreferences("copy"));
        // Map equality compares boxed values, so an Integer 42 written back as a Long would fail;
        // the copy must match the original key by key, zoom and sound included.
        assertEquals(stores.get("game"), stores.get("copy"));
    }

    @Test
    public void anEmptyKeyImportsAsAKeyOfItsOwn() {
        Array<PrefContainer> imported = center.importJson("{\"format_ver\":1,\"preferences\":[{\"pref_name\":\"game\","
                + "\"values\":{\"\":true,\"coins\":3,\"sound\":false}}]}");
        PrefContainer c = imported.first();
        // The empty key counts as a third value beside coins and sound, read as BOOLEAN by the
        // default rule.
        assertEquals(3, c.size());
        assertTrue(c.getBoolean(""));
        assertEquals(3, c.getInt("coins"));
        assertFalse(c.getBoolean("sound"));
    }

    @Test
    public void unreadableJsonImportsAsNull() {
        // The first input lacks format_ver and lists no preferences; in each case the result is
        // null rather than a shorter list.
        assertNull(center.importJson("{\"preferences\":[]}"));
        // no determiner knows "other"
        assertNull(center.importJson("{\"format_ver\":1,\"preferences\":[{\"pref_name\":\"other\",\"values\":{}}]}"));
        // "abc" is no INT
        assertNull(center.importJson("{\"format_ver\":1,\"preferences\":[{\"pref_name\":\"game\",\"values\":{\"coins\":\"abc\"}}]}"));
    }
}
