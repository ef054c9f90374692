package net.midalor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs a small libGDX app (a test double) on the host: frames, a texture, a FreeType font, a script's input. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    static final List<String> events = new ArrayList<>();

    public static class TinyApp extends AndroidApplication {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(initializeForView(new ApplicationAdapter() {
                SpriteBatch batch;
                Texture texture;
                BitmapFont font;

                @Override
                public void create() {
                    Pixmap pixmap = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
                    pixmap.setColor(0.2f, 0.8f, 0.2f, 1);
                    pixmap.fill();
                    texture = new Texture(pixmap);
                    FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/menu/beetle_font.ttf"));
                    font = generator.generateFont(new FreeTypeFontGenerator.FreeTypeFontParameter());
                    generator.dispose();
                    batch = new SpriteBatch();
                    Gdx.input.setCatchBackKey(true);
                    Gdx.input.setInputProcessor(new InputAdapter() {
                        @Override
                        public boolean touchDown(int x, int y, int pointer, int button) {
                            events.add("down " + x + " " + y);
                            return true;
                        }

                        @Override
                        public boolean touchUp(int x, int y, int pointer, int button) {
                            events.add("up " + x + " " + y);
                            return true;
                        }

                        @Override
                        public boolean keyDown(int keycode) {
                            events.add("key " + Input.Keys.toString(keycode));
                            return true;
                        }
                    });
                    Gdx.app.log("TinyApp", "font line height " + font.getLineHeight());
                }

                @Override
                public void resize(int width, int height) {
                    events.add("resize " + width + " " + height);
                }

                @Override
                public void render() {
                    batch.begin();
                    batch.draw(texture, 10, 10);
                    font.draw(batch, "frame " + Gdx.graphics.getFrameId(), 40, 40);
                    batch.end();
                }
            }));
        }
    }

    @Test
    public void scriptReachesTheAppThroughTheView() throws Exception {
        events.clear();
        Device device = Device.start(TinyApp.class);
        Path script = Files.createTempFile("script", ".txt");
        Files.write(script, List.of("# a tap, a drag, Back", "wait 0.2", "tap 100 200", "drag 300 400 500 400 0.1", "key back"));
        device.run(script);

        assertEquals(List.of("resize 1280 800", "down 100 200", "up 100 200", "down 300 400", "up 500 400", "key Back"), events);
        assertTrue(Gdx.graphics.getFrameId() >= 20);
        assertFalse(device.activity().isFinishing());
    }
}
