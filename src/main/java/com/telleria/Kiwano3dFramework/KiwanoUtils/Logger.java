/*
 * Sends lines to libGDX's log when Gdx.app exists and to the standard streams otherwise, turning
 * any tag object into a text tag.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

import com.badlogic.gdx.Gdx;

/**
 * Writes to the libGDX application log, tagged with the caller's class name (or the tag itself when
 * it is a string). Before the application exists, lines go to standard output.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(Object tag, String msg) {
        if (Gdx.app != null)
            Gdx.app.log(tagOf(tag), msg);
        else
            System.out.println(tagOf(tag) + ": " + msg);
    }

    public static void log(Object msg) {
        // Uses a fixed tag and String.valueOf, so a null message prints as "null".
        log("Kiwano", String.valueOf(msg));
    }

    public static void error(Object tag, String msg) {
        if (Gdx.app != null)
            Gdx.app.error(tagOf(tag), msg);
        else
            System.err.println(tagOf(tag) + ": " + msg);
    }

    private static String tagOf(Object tag) {
        if (tag instanceof String)
            return (String) tag;
        // A non-String tag gives its simple class name, so passing this tags the line with the
        // caller's class. An anonymous class gives an empty name.
        return tag == null ? "null" : tag.getClass().getSimpleName();
    }
}
