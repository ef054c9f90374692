/*
 * Swaps Gdx.app for a dynamic proxy so that code calling Gdx.app.getPreferences runs in plain unit
 * tests. install() backs each preference name with one map, created on first use, and returns the
 * maps so tests can read stored values directly. install(source) lets the caller supply the
 * Preferences instead. uninstall puts back the Application held before the last install, so the
 * two calls must come in pairs.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Puts an Application in Gdx.app whose Preferences live in maps, one per name, or come from a given
 * source (the shell's tests: the context's SharedPreferences, as in the app). Posted runnables run at
 * once; other calls answer false, zero or null.
 */
public final class MemoryPrefs {
    private static Application previous;

    public static Map<String, Map<String, Object>> install() {
        final Map<String, Map<String, Object>> stores = new HashMap<>();
        install(name -> {
            Map<String, Object> store = stores.get(name);
            // The same name always maps to the same store, so a value put through one
            // getPreferences result is seen through the next.
            if (store == null) stores.put(name, store = new HashMap<>());
            return prefs(store);
        });
        return stores;
    }

    public static void install(final Function<String, Preferences> source) {
        previous = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(MemoryPrefs.class.getClassLoader(),
                new Class[]{Application.class}, (app, m, a) -> {
                    switch (m.getName()) {
                        case "getPreferences": return source.apply((String) a[0]);
                        case "postRunnable": ((Runnable) a[0]).run(); return null;
                        case "getType": return Application.ApplicationType.Android;
                        // Identity-based hashCode and equals let the proxy sit in hash collections
                        // and compare like a plain object.
                        case "hashCode": return System.identityHashCode(app);
                        case "equals": return app == a[0];
                    }
                    Class<?> t = m.getReturnType();
                    return t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null;
                });
    }

    public static void uninstall() {
        Gdx.app = previous;
    }

    static Preferences prefs(final Map<String, Object> store) {
        return (Preferences) Proxy.newProxyInstance(MemoryPrefs.class.getClassLoader(),
                new Class[]{Preferences.class}, (p, m, a) -> {
                    String n = m.getName();
                    Class<?> t = m.getReturnType();
                    // Every put stores the boxed argument as given and returns the proxy, so
                    // chained puts work; putInteger stores an Integer, putLong a Long.
                    if (n.startsWith("put")) { store.put((String) a[0], a[1]); return p; }
                    // get() hands out the live map itself, not a copy.
                    if (n.equals("get")) return store;
                    if (n.equals("clear")) { store.clear(); return null; }
                    if (n.equals("contains")) return store.containsKey(a[0]);
                    if (n.equals("remove")) { store.remove(a[0]); return null; }
                    if (!n.startsWith("get")) return null;
                    Object v = store.get(a[0]);
                    // A stored value wins, then the caller's default. With neither, getBoolean
                    // gives false, getInteger 0, getLong 0L, getFloat 0f, and getString a
                    // zero-length string.
                    if (v != null) return v;
                    if (a.length > 1) return a[1];
                    return t == boolean.class ? (Object) false : t == int.class ? (Object) 0
                            : t == long.class ? (Object) 0L : t == float.class ? (Object) 0f : "";
                });
    }
}
