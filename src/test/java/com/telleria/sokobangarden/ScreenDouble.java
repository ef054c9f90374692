package com.telleria.sokobangarden;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * GdxDouble over the game's own assets, with a GL that draws nothing: it hands out ids and reports
 * every shader compiled and every program linked, so stages, textures and fonts can be built; and
 * an audio device whose sounds and music play silently. The application records a call to exit.
 */
public final class ScreenDouble {
    public static boolean exited;

    public static void install() {
        GdxDouble.install(new File("src/main/assets"));
        final Application app = Gdx.app;
        exited = false;
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class}, (p, m, a) -> {
            exited |= m.getName().equals("exit");
            return m.getName().equals("hashCode") ? (Object) System.identityHashCode(p) : m.getName().equals("equals") ? (Object) (p == a[0]) : m.invoke(app, a);
        });
        final int[] ids = {0};
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
            String n = m.getName();
            if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv"))
                    && ((Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS))
                ((IntBuffer) a[2]).put(0, 1);
            Class<?> t = m.getReturnType();
            return t == int.class ? Integer.valueOf(++ids[0]) : t == boolean.class ? (Object) false : t == float.class ? (Object) 0f : t == String.class ? "" : null;
        });
        Gdx.audio = silent(Audio.class);
    }

    /** Music and sounds that do nothing; an audio device that makes them. */
    @SuppressWarnings("unchecked")
    private static <T> T silent(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            Class<?> t = m.getReturnType();
            return t == Music.class || t == Sound.class ? silent(t) : t == boolean.class ? (Object) false
                    : t == float.class ? (Object) 0f : t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : null;
        });
    }
}
