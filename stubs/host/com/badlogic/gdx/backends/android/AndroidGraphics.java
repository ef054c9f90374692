/*
 * Differs from libGDX's Android graphics in several ways: GL 3.0 is never offered, the buffer
 * format and safe insets are fixed, and the rendering mode and render requests are only flags that
 * the host reads through frameDue.
 */
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.AbstractGraphics;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for libGDX 1.11.0's Android renderer (com.badlogic.gdx.backends.android.AndroidGraphics), for running
 * the app on the JVM under Robolectric: the EGL device is not there, so no GL thread is started; whoever stands for
 * the GL thread (net.midalor.device.Device) calls onSurfaceCreated, onSurfaceChanged and onDrawFrame, which do the
 * real class's work (create, resize, runnables, input events, render, pause, resume, dispose) with GL calls going to
 * {@link ProxyGL20}, which draws nothing. What the game calls natively (textures, fonts, buffers) runs on libGDX's
 * desktop natives: on the JVM, GdxNativesLoader's SharedLibraryLoader loads them from gdx-platform natives-desktop.
 * The rest of the Android backend (input from the view, files, audio, preferences) stays real.
 */
public class AndroidGraphics extends AbstractGraphics {
	private static final String LOG_TAG = "AndroidGraphics";

	static volatile boolean enforceContinuousRendering = false;

	final GLSurfaceView20 view;
	int width;
	int height;
	AndroidApplicationBase app;
	GL20 gl20;
	GLVersion glVersion;
	protected long lastFrameTime = System.nanoTime();
	protected float deltaTime = 0;
	protected long frameStart = System.nanoTime();
	protected long frameId = -1;
	protected int frames = 0;
	protected int fps;

	volatile boolean created = false;
	volatile boolean running = false;
	volatile boolean pause = false;
	volatile boolean resume = false;
	volatile boolean destroy = false;

	private float ppiX = 0;
	private float ppiY = 0;
	private float ppcX = 0;
	private float ppcY = 0;
	private float density = 1;

	protected final AndroidApplicationConfiguration config;
	/**
	 * Fixed here; libGDX's class replaces it with the EGL config's bit depths once the surface is
	 * created.
	 */
	private BufferFormat bufferFormat = new BufferFormat(8, 8, 8, 0, 16, 0, 0, false);
	private boolean isContinuous = true;
	private volatile boolean renderRequested;

	public AndroidGraphics (AndroidApplicationBase application, AndroidApplicationConfiguration config,
		ResolutionStrategy resolutionStrategy) {
		this.config = config;
		this.app = application;
		// the surface view without setRenderer: its frames come from the host, not from a GL thread
		view = new GLSurfaceView20(application.getContext(), resolutionStrategy, config.useGL30 ? 3 : 2);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}

	public void onPauseGLSurfaceView () {
		if (view != null) view.onPause();
	}

	public void onResumeGLSurfaceView () {
		if (view != null) view.onResume();
	}

	/** The surface exists: GL is set up and managed GL objects are rebuilt, as on a device after a context loss. */
	public void onSurfaceCreated (GL10 gl, EGLConfig eglConfig) {
		// libGDX's class takes GL from the EGL context, including GL 3.0 when asked for and
		// present; here it is always the GL20 proxy.
		gl20 = ProxyGL20.create();
		Gdx.gl = gl20;
		Gdx.gl20 = gl20;
		glVersion = new GLVersion(Application.ApplicationType.Android, gl20.glGetString(GL20.GL_VERSION),
			gl20.glGetString(GL20.GL_VENDOR), gl20.glGetString(GL20.GL_RENDERER));
		updatePpi();
		Mesh.invalidateAllMeshes(app);
		Texture.invalidateAllTextures(app);
		Cubemap.invalidateAllCubemaps(app);
		TextureArray.invalidateAllTextureArrays(app);
		ShaderProgram.invalidateAllShaderPrograms(app);
		FrameBuffer.invalidateAllFrameBuffers(app);
		logManagedCachesStatus();
		lastFrameTime = System.nanoTime();
	}

	/** The surface has its size: the first call creates the application, every call resizes it. */
	public void onSurfaceChanged (GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		updatePpi();
		gl20.glViewport(0, 0, width, height);
		if (!created) {
			app.getApplicationListener().create();
			created = true;
			synchronized (this) {
				running = true;
			}
		}
		app.getApplicationListener().resize(width, height);
	}

	/** One frame: lifecycle changes, the app's runnables, queued input events, then render. */
	public void onDrawFrame (GL10 gl) {
		long time = System.nanoTime();
		deltaTime = resume ? 0 : (time - lastFrameTime) / 1000000000.0f;
		lastFrameTime = time;
		renderRequested = false;

		boolean lrunning, lpause, ldestroy, lresume;
		synchronized (this) {
			lrunning = running;
			lpause = pause;
			ldestroy = destroy;
			lresume = resume;
			resume = false;
			pause = false;
			destroy = false;
		}

		if (lresume) {
			for (LifecycleListener listener : lifecycleListeners())
				listener.resume();
			app.getApplicationListener().resume();
			Gdx.app.log(LOG_TAG, "resumed");
		}

		if (lrunning) {
			synchronized (app.getRunnables()) {
				app.getExecutedRunnables().clear();
				app.getExecutedRunnables().addAll(app.getRunnables());
				app.getRunnables().clear();
			}
			for (int i = 0; i < app.getExecutedRunnables().size; i++) {
				try {
					app.getExecutedRunnables().get(i).run();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			app.getInput().processEvents();
			frameId++;
			app.getApplicationListener().render();
		}

		if (lpause) {
			for (LifecycleListener listener : lifecycleListeners())
				listener.pause();
			app.getApplicationListener().pause();
			Gdx.app.log(LOG_TAG, "paused");
		}

		if (ldestroy) {
			for (LifecycleListener listener : lifecycleListeners())
				listener.dispose();
			app.getApplicationListener().dispose();
			Gdx.app.log(LOG_TAG, "destroyed");
		}

		if (time - frameStart > 1000000000) {
			fps = frames;
			frames = 0;
			frameStart = time;
		}
		frames++;
	}

	private Array<LifecycleListener> lifecycleListeners () {
		synchronized (app.getLifecycleListeners()) {
			return new Array<LifecycleListener>(app.getLifecycleListeners());
		}
	}

	/** On the device the UI thread waits for the GL thread to run the pausing frame; here that frame runs at once. */
	void pause () {
		synchronized (this) {
			if (!running) return;
			running = false;
			pause = true;
		}
		onDrawFrame(null);
	}

	void resume () {
		synchronized (this) {
			running = true;
			resume = true;
		}
	}

	void destroy () {
		synchronized (this) {
			running = false;
			destroy = true;
		}
		onDrawFrame(null);
	}

	public void clearManagedCaches () {
		Mesh.clearAllMeshes(app);
		Texture.clearAllTextures(app);
		Cubemap.clearAllCubemaps(app);
		TextureArray.clearAllTextureArrays(app);
		ShaderProgram.clearAllShaderPrograms(app);
		FrameBuffer.clearAllFrameBuffers(app);
		logManagedCachesStatus();
	}

	protected void logManagedCachesStatus () {
		Gdx.app.log(LOG_TAG, Mesh.getManagedStatus());
		Gdx.app.log(LOG_TAG, Texture.getManagedStatus());
		Gdx.app.log(LOG_TAG, ShaderProgram.getManagedStatus());
		Gdx.app.log(LOG_TAG, FrameBuffer.getManagedStatus());
	}

	protected void updatePpi () {
		DisplayMetrics metrics = new DisplayMetrics();
		app.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ppiX = metrics.xdpi;
		ppiY = metrics.ydpi;
		ppcX = metrics.xdpi / 2.54f;
		ppcY = metrics.ydpi / 2.54f;
		density = metrics.density;
	}

	/** Whether the GL thread would draw now: always when rendering continuously, else once per request. */
	public boolean frameDue () {
		return isContinuous || renderRequested;
	}

	public View getView () {
		return view;
	}

	public GL20 getGL20 () {
		return gl20;
	}

	public void setGL20 (GL20 gl20) {
		this.gl20 = gl20;
		Gdx.gl = gl20;
		Gdx.gl20 = gl20;
	}

	public boolean isGL30Available () {
		// Always false here, even with useGL30; libGDX's class reports whether a GL30 was set up.
		return false;
	}

	public GL30 getGL30 () {
		return null;
	}

	/**
	 * Ignored here; libGDX's class keeps it and sets Gdx.gl30.
	 */
	public void setGL30 (GL30 gl30) {
	}

	public int getHeight () {
		return height;
	}

	public int getWidth () {
		return width;
	}

	public int getBackBufferWidth () {
		return width;
	}

	public int getBackBufferHeight () {
		return height;
	}

	public long getFrameId () {
		return frameId;
	}

	public float getDeltaTime () {
		return deltaTime;
	}

	public GraphicsType getType () {
		return GraphicsType.AndroidGL;
	}

	public GLVersion getGLVersion () {
		return glVersion;
	}

	public int getFramesPerSecond () {
		return fps;
	}

	public float getPpiX () {
		return ppiX;
	}

	public float getPpiY () {
		return ppiY;
	}

	public float getPpcX () {
		return ppcX;
	}

	public float getPpcY () {
		return ppcY;
	}

	public float getDensity () {
		return density;
	}

	public boolean supportsDisplayModeChange () {
		return false;
	}

	public boolean setFullscreenMode (DisplayMode displayMode) {
		return false;
	}

	public Monitor getPrimaryMonitor () {
		return new AndroidMonitor(0, 0, "Primary Monitor");
	}

	public Monitor getMonitor () {
		return getPrimaryMonitor();
	}

	public Monitor[] getMonitors () {
		return new Monitor[] {getPrimaryMonitor()};
	}

	public DisplayMode[] getDisplayModes (Monitor monitor) {
		return getDisplayModes();
	}

	public DisplayMode getDisplayMode (Monitor monitor) {
		return getDisplayMode();
	}

	public DisplayMode[] getDisplayModes () {
		return new DisplayMode[] {getDisplayMode()};
	}

	public DisplayMode getDisplayMode () {
		DisplayMetrics metrics = new DisplayMetrics();
		app.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new AndroidDisplayMode(metrics.widthPixels, metrics.heightPixels, 60, 24);
	}

	public int getSafeInsetLeft () {
		// Always 0 here; libGDX's class reads the display cutout's insets on Android versions that
		// have them.
		return 0;
	}

	public int getSafeInsetTop () {
		return 0;
	}

	public int getSafeInsetBottom () {
		return 0;
	}

	public int getSafeInsetRight () {
		return 0;
	}

	public boolean setWindowedMode (int width, int height) {
		return false;
	}

	public void setTitle (String title) {
	}

	public void setUndecorated (boolean undecorated) {
	}

	public void setResizable (boolean resizable) {
	}

	public BufferFormat getBufferFormat () {
		return bufferFormat;
	}

	public void setVSync (boolean vsync) {
	}

	public void setForegroundFPS (int fps) {
	}

	public boolean supportsExtension (String extension) {
		// The proxy's extensions string is empty, so no non-empty extension is ever reported.
		return gl20.glGetString(GL20.GL_EXTENSIONS).contains(extension);
	}

	public void setContinuousRendering (boolean isContinuous) {
		// libGDX's class also switches the view's render mode; here only the flag changes, and
		// frameDue reads it.
		this.isContinuous = enforceContinuousRendering || isContinuous;
	}

	public boolean isContinuousRendering () {
		return isContinuous;
	}

	public void requestRendering () {
		// libGDX's class asks the view to render; here the flag only waits for the host, and
		// onDrawFrame clears it.
		renderRequested = true;
	}

	public boolean isFullscreen () {
		return true;
	}

	public Cursor newCursor (Pixmap pixmap, int xHotspot, int yHotspot) {
		return null;
	}

	public void setCursor (Cursor cursor) {
	}

	public void setSystemCursor (Cursor.SystemCursor systemCursor) {
	}

	private static class AndroidDisplayMode extends DisplayMode {
		AndroidDisplayMode (int width, int height, int refreshRate, int bitsPerPixel) {
			super(width, height, refreshRate, bitsPerPixel);
		}
	}

	private static class AndroidMonitor extends Monitor {
		AndroidMonitor (int virtualX, int virtualY, String name) {
			super(virtualX, virtualY, name);
		}
	}
}
