package net.midalor;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.lang.reflect.Proxy;

/**
 * A libGDX application for tests of the Android shell: preferences are the context's
 * SharedPreferences, as in the app; posted runnables run at once; logging goes nowhere.
 */
public final class TestGdxApp {

    private TestGdxApp() {
    }

    public static void install(final Context context) {
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[] {Application.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPreferences":
                            return new AndroidPreferences(
                                    context.getSharedPreferences((String) args[0], Context.MODE_PRIVATE));
                        case "postRunnable":
                            ((Runnable) args[0]).run();
                            return null;
                        case "getType":
                            return Application.ApplicationType.Android;
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) {
                                return false;
                            }
                            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                    }
                });
    }
}
