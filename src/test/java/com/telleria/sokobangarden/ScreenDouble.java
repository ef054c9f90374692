/*
 * Extends GdxDouble for tests that build real screens. The game's asset folder becomes the
 * internal root, GL calls go to ProxyGL20, and audio comes from recursive silent proxies. Call
 * install before constructing any screen, because GdxDouble.install also resets the game context.
 */
package com.telleria.sokobangarden;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.ProxyGL20;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * GdxDouble over the game's own assets, with the host's GL that draws nothing (ProxyGL20), so stages,
 * textures and fonts can be built; and an audio device whose sounds and music play silently.
 */
public final class ScreenDouble {
    public static void install() {
        GdxDouble.install(new File("src/main/assets"));
        // Gdx.gl and Gdx.gl20 are set to the same object, so code reading either one gets it.
        Gdx.gl = Gdx.gl20 = ProxyGL20.create();
        Gdx.audio = silent(Audio.class);
    }

    /** Music and sounds that do nothing; an audio device that makes them. */
    @SuppressWarnings("unchecked")
    private static <T> T silent(Class<T> type) {
        // A method returning Music or Sound gets another silent proxy of that type, so the sounds
        // and music the device creates also ignore their calls; every other method returns false,
        // zero or null by its return type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            Class<?> t = m.getReturnType();
            return t == Music.class || t == Sound.class ? silent(t) : t == boolean.class ? (Object) false
                    : t == float.class ? (Object) 0f : t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : null;
        });
    }
}
