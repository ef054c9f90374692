/*
 * Lets plain JVM tests run game code without a device. install loads the natives and in-memory
 * preferences, then points Gdx.files and Gdx.graphics at small proxies, and finally drops the
 * GameContext so the next context is built against those proxies. writeMap produces level XML that
 * the file proxy then serves, so a test writes its map under the same root it passed to install.
 * Call install before anything reads GameContext, because install disposes whatever context an
 * earlier test left behind.
 */
package com.telleria.sokobangarden;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.MemoryPrefs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Test double of the libGDX host: the native math, preferences kept in memory, internal files read
 * from a folder, an 800x480 screen. install also drops the game context, so each test starts from
 * a fresh one.
 */
public final class GdxDouble {
    public static void install(final File internalRoot) {
        GdxNativesLoader.load();
        MemoryPrefs.install();
        // Whatever Files method is called, its first argument is taken as a path relative to
        // internalRoot, so internal, local and absolute lookups all resolve inside the one folder.
        Gdx.files = proxy(Files.class, (p, m, a) -> new FileHandle(new File(internalRoot, (String) a[0])));
        // Only getWidth and getHeight answer with real numbers; every other Graphics call gets the
        // zero, false or null that dflt picks from its return type.
        Gdx.graphics = proxy(Graphics.class, (p, m, a) -> m.getName().equals("getWidth") ? 800 : m.getName().equals("getHeight") ? 480 : dflt(m.getReturnType()));
        // Disposed only after the proxies are in place, so the getInstance call on the next line
        // builds a fresh context that sees them rather than state kept from an earlier test.
        GameContext.getInstance().dispose();
        // Sound and music need loaded assets.
        GameContext.getInstance().getSettings().disableSound();
    }

    /**
     * Writes a one-layer map: each row is a line of cells along x, rows go along z. '.' floor,
     * '#' wall, 'P' plate, 'G' the gardener and 'B' a box on floor, 'Q' a box on a plate.
     */
    public static void writeMap(File internalRoot, String path, String... rows) throws IOException {
        // The width comes from the first row, so rows are expected to be equally long, and size_y
        // is always 1 because one layer is written. Example: rows "GB." and "#PQ" give size_x 3
        // and size_z 2.
        StringBuilder xml = new StringBuilder("<map size_x=\"" + rows[0].length() + "\" size_y=\"1\" size_z=\"" + rows.length + "\">");
        for (int z = 0; z < rows.length; z++) {
            for (int x = 0; x < rows[z].length(); x++) {
                char c = rows[z].charAt(x);
                // Grid and world coordinates are the same numbers, one world unit per cell, always
                // at y 0.
                String at = "<grid grid_x=\"" + x + "\" grid_y=\"0\" grid_z=\"" + z + "\"/><world_position world_x=\"" + x + "\" world_y=\"0\" world_z=\"" + z + "\"/>";
                // Walls, plates (with or without a box) and every other cell each get their own
                // attribute code.
                String code = c == '#' ? "0--" : c == 'P' || c == 'Q' ? "1x-" : "1--";
                // Every character, G, B and Q included, first gets a grass tile; only '#' makes
                // that tile impassable.
                xml.append("<o><name>grass</name><tile><is_static_tile>true</is_static_tile><is_passable>").append(c != '#')
                        .append("</is_passable></tile>").append(at).append("<rotation rotation_x=\"0\" rotation_y=\"0\" rotation_z=\"0\"/><atributes>").append(code).append("</atributes></o>");
                // Gardener and box objects are written after their cell's tile, at the same
                // position.
                if (c == 'G' || c == 'B' || c == 'Q') {
                    xml.append("<o><name>").append(c == 'G' ? "gardener" : "box").append("</name>").append(at)
                            .append("<atributes>").append(c == 'G' ? "h--" : "b--").append("</atributes></o>");
                }
            }
        }
        File file = new File(internalRoot, path);
        // Creates any folders in the level path, so a nested path can be written into a fresh
        // temporary folder.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), xml.append("</map>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Return value for proxied calls: false or zero for boolean, int, long and float, and null for
     * anything else.
     */
    private static Object dflt(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // A JDK dynamic proxy of the one interface, sending every call to the handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
