/*
 * Lets the test thread act as the device: frames are drawn and the main looper runs only inside
 * calls on this class, never between them.
 */
package net.midalor.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the device the app runs on, under Robolectric: a landscape 1280 x 800 screen, the GL thread that runs
 * the game's frames (60 a second, paced to the wall clock, which the game's timers read) with Android's main looper
 * idled as time goes by, and a finger and keys that reach the game view as MotionEvents and KeyEvents through the
 * activity's window. Whatever the app logs (android.util.Log, Gdx.app.log) is printed to standard output.
 */
public final class Device {
	public static final int WIDTH = 1280, HEIGHT = 800;
	private static final long FRAME_NANOS = 1000000000L / 60;

	private final AndroidApplication activity;
	private final AndroidGraphics graphics;
	private long frameDue = System.nanoTime();
	private long idled = System.nanoTime();

	private Device (AndroidApplication activity) {
		this.activity = activity;
		graphics = (AndroidGraphics)activity.getGraphics();
		graphics.onSurfaceCreated(null, null);
		graphics.onSurfaceChanged(null, graphics.getView().getWidth(), graphics.getView().getHeight());
	}

	/** Starts the activity as the launcher does (create, start, resume, focus), then the game's surface. */
	public static <T extends AndroidApplication> Device start (Class<T> activity) {
		ShadowLog.stream = System.out;
		// no speaker: Robolectric's media player plays any file as a minute of silence
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi");
		return new Device(Robolectric.buildActivity(activity).setup().get());
	}

	@SuppressWarnings("unchecked")
	public <T extends AndroidApplication> T activity () {
		return (T)activity;
	}

	/** Runs one frame when it is due, then lets the main looper run what fell due meanwhile. */
	public Device frame () {
		frameDue += FRAME_NANOS;
		long wait = frameDue - System.nanoTime();
		if (wait > 0) LockSupport.parkNanos(wait);
		else frameDue = System.nanoTime();
		// Unlike a real GLSurfaceView, which draws on its own thread without pause, a frame is
		// drawn here only inside frame(), on the calling thread, and only when graphics reports
		// one due.
		if (graphics.frameDue()) graphics.onDrawFrame(null);
		long now = System.nanoTime();
		// Main-looper messages run only here, for the wall time since the last frame; a real
		// device runs them as soon as they fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - idled));
		idled = now;
		return this;
	}

	public Device frames (int count) {
		for (int i = 0; i < count; i++)
			frame();
		return this;
	}

	public Device seconds (float seconds) {
		return frames(Math.round(seconds * 60));
	}

	/** Runs frames until the condition holds, for at most the given time; whether it came to hold. */
	public boolean until (BooleanSupplier condition, float seconds) {
		for (int i = Math.round(seconds * 60); !condition.getAsBoolean(); i--) {
			if (i == 0) return false;
			frame();
		}
		return true;
	}

	/** A finger down at x, y (pixels from the top left), held about a tenth of a second, then lifted. */
	public Device tap (int x, int y) {
		return drag(x, y, x, y, 0.1f);
	}

	/** A finger down at x0, y0, moved in a straight line to x1, y1 over the given time, one move a frame, then lifted. */
	public Device drag (int x0, int y0, int x1, int y1, float seconds) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x0, y0);
		int steps = Math.max(1, Math.round(seconds * 60));
		for (int i = 1; i <= steps; i++) {
			frame();
			if (x0 != x1 || y0 != y1) touch(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
		}
		touch(down, MotionEvent.ACTION_UP, x1, y1);
		return frame();
	}

	/**
	 * Two fingers side by side about x, y: down d0 pixels apart, moved to d1 apart over the given time, one move a
	 * frame, then lifted (a pinch: d1 above d0 spreads the fingers).
	 */
	public Device pinch (int x, int y, int d0, int d1, float seconds) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x - d0 / 2, y);
		touch(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, d0);
		int steps = Math.max(1, Math.round(seconds * 60));
		for (int i = 1; i <= steps; i++) {
			frame();
			touch(down, MotionEvent.ACTION_MOVE, x, y, d0 + (d1 - d0) * i / steps);
		}
		touch(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, d1);
		touch(down, MotionEvent.ACTION_UP, x - d1 / 2, y);
		return frame();
	}

	/** Both fingers of a pinch, d pixels apart about x, y. */
	private void touch (long downTime, int action, int x, int y, int d) {
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = x + (i == 0 ? -d : d) / 2f;
			at[i].y = y;
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private void touch (long downTime, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A key pressed and released one frame later; keyCode as in android.view.KeyEvent. */
	public Device key (int keyCode) {
		long down = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
		frame();
		activity.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
		return frame();
	}

	/**
	 * Runs a script, one action a line: "wait SECONDS", "tap X Y", "drag X0 Y0 X1 Y1 [SECONDS]" (0.3 s when left
	 * out), "pinch X Y D0 D1 [SECONDS]" (two fingers about X, Y, D0 then D1 pixels apart), "key NAME" (as in
	 * KeyEvent.KEYCODE_NAME: back, menu, enter, dpad_left, ...); points are screen pixels
	 * from the top left; "#" starts a comment. Each action is printed as it runs, and after it what state tells.
	 */
	public Device run (Path script, Supplier<String> state) throws IOException {
		System.out.println("= " + state.get());
		List<String> lines = Files.readAllLines(script, StandardCharsets.UTF_8);
		for (int n = 0; n < lines.size(); n++) {
			String line = lines.get(n).replaceAll("#.*", "").trim();
			if (line.isEmpty()) continue;
			String[] w = line.split("\\s+");
			System.out.println("> " + line);
			if (w[0].equals("wait") && w.length == 2) seconds(Float.parseFloat(w[1]));
			else if (w[0].equals("tap") && w.length == 3) tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			else if (w[0].equals("drag") && (w.length == 5 || w.length == 6))
				drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
					w.length == 6 ? Float.parseFloat(w[5]) : 0.3f);
			else if (w[0].equals("pinch") && (w.length == 5 || w.length == 6))
				pinch(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
					w.length == 6 ? Float.parseFloat(w[5]) : 0.3f);
			else if (w[0].equals("key") && w.length == 2 && KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase()) > 0)
				key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase()));
			else
				throw new IllegalArgumentException(script + ":" + (n + 1) + ": not an action: " + lines.get(n));
			System.out.println("= " + state.get());
		}
		return this;
	}
}
