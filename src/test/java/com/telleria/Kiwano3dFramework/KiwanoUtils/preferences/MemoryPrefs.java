package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Puts an Application in Gdx.app whose Preferences live in maps, one per name. */
public final class MemoryPrefs {
    private static Application previous;

    public static Map<String, Map<String, Object>> install() {
        final Map<String, Map<String, Object>> stores = new HashMap<>();
        previous = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(MemoryPrefs.class.getClassLoader(),
                new Class[]{Application.class}, (app, m, a) -> {
                    if (!m.getName().equals("getPreferences")) return null;
                    Map<String, Object> store = stores.get(a[0]);
                    if (store == null) stores.put((String) a[0], store = new HashMap<>());
                    return prefs(store);
                });
        return stores;
    }

    public static void uninstall() {
        Gdx.app = previous;
    }

    static Preferences prefs(final Map<String, Object> store) {
        return (Preferences) Proxy.newProxyInstance(MemoryPrefs.class.getClassLoader(),
                new Class[]{Preferences.class}, (p, m, a) -> {
                    String n = m.getName();
                    Class<?> t = m.getReturnType();
                    if (n.startsWith("put")) { store.put((String) a[0], a[1]); return p; }
                    if (n.equals("get")) return store;
                    if (n.equals("clear")) { store.clear(); return null; }
                    if (n.equals("contains")) return store.containsKey(a[0]);
                    if (n.equals("remove")) { store.remove(a[0]); return null; }
                    if (!n.startsWith("get")) return null;
                    Object v = store.get(a[0]);
                    if (v != null) return v;
                    if (a.length > 1) return a[1];
                    return t == boolean.class ? (Object) false : t == int.class ? (Object) 0
                            : t == long.class ? (Object) 0L : t == float.class ? (Object) 0f : "";
                });
    }
}
