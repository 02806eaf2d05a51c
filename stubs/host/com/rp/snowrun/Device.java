// Stand-in for the host: the phone that runs the game. Robolectric is Android; this class plays the
// GL thread's part (there is no EGL or GL here): a GL10/GL11 proxy that draws nothing, the surface at
// 320x480, and one onDrawFrame a frame, each frame 1/60 s of game time. Taps, swipes and keys go to
// the game view as MotionEvents and KeyEvents, in screen pixels with y from the top. Steps run by
// run() also show what the game starts: its own activities come to the front, other pages are named.
package com.rp.snowrun;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public class Device {
	public static final int WIDTH = 320, HEIGHT = 480;
	public final MainActivity activity;
	public final GizmoGame game;
	final AndroidGraphics graphics;
	final GL10 gl;
	private int lastName = 0;
	/** The activity in front: the game's, or one that it started. */
	public Activity front;

	private Device() {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		front = activity;
		game = (GizmoGame) activity.getApplicationListener();
		graphics = (AndroidGraphics) Gdx.graphics;
		gl = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, method, args) -> {
					// glGenBuffers and glGenTextures hand out fresh names
					if (method.getName().startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
						IntBuffer names = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) names.put(names.position() + i, ++lastName);
						return null;
					}
					// Every other GL call draws nothing and answers 0, false or null, so unlike a
					// real driver, glGetError always reports no error.
					Class<?> type = method.getReturnType();
					if (type == String.class) return "OpenGL ES-CM 1.1 stand-in";
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				});
		ReflectionHelpers.callInstanceMethod(graphics, "setupGL", ClassParameter.from(GL10.class, gl));
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** Starts MainActivity and shows its first frame. */
	public static Device start() {
		return new Device().frames(1);
	}

	public Device frames(int n) {
		for (int i = 0; i < n; i++) {
			ReflectionHelpers.setField(graphics, "lastFrameTime", System.nanoTime() - 1000000000L / 60);
			graphics.onDrawFrame(gl);
		}
		return this;
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	public Device tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(1);
	}

	/**
	 * A quick drag from (x1, y1) to (x2, y2) over four frames, 10 ms of real time apart (libGDX
	 * times the fling by the clock), as a fling.
	 */
	public Device swipe(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= 4; i++) {
			pause(10);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return frames(1);
	}

	/** A key by its Android name without KEYCODE_, such as BACK or ALT_LEFT. */
	public Device key(String name) {
		return hold(name, 1);
	}

	/** Holds a key down for n frames, then lets it go. */
	public Device hold(String name, int n) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(n);
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		return frames(1);
	}

	/** Lets ms milliseconds of real time pass, a frame every 1/60 s (the game's timers use the clock). */
	public Device waitMs(int ms) {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			frames(1);
			pause(1000 / 60);
		}
		return this;
	}

	private static void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Clicks the view of the front activity whose id has the resource name given. */
	public Device click(String name) {
		front.findViewById(front.getResources().getIdentifier(name, "id", front.getPackageName())).performClick();
		return this;
	}

	/**
	 * Runs what the activities posted and takes what they started: this app's own activities come
	 * to the front, anything else is only named. Says what happened, as ", activity: ShareFB",
	 * ", opens: https://..." and ", finished" (the game's activity is finishing).
	 */
	private String started() {
		shadowOf(Looper.getMainLooper()).idle();
		String said = "";
		for (Intent intent; (intent = shadowOf(front).getNextStartedActivity()) != null;) {
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
				Class<? extends Activity> cls = ReflectionHelpers.loadClass(Device.class.getClassLoader(), intent.getComponent().getClassName()).asSubclass(Activity.class);
				front = Robolectric.buildActivity(cls, intent).setup().get();
			} else
				said += ", opens: " + (intent.getData() != null ? intent.getDataString() : intent.getAction());
		}
		if (front.isFinishing()) front = activity;
		if (front != activity) said += ", activity: " + front.getClass().getSimpleName();
		return activity.isFinishing() ? said + ", finished" : said;
	}

	/** The simple class name of the game's current Screen. */
	public String screen() {
		return game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName();
	}

	/**
	 * Runs steps (tap X Y, swipe X1 Y1 X2 Y2, key NAME, hold NAME N, frames N, wait MS, click NAME),
	 * separated by ; or new lines.
	 */
	public void run(String steps) {
		System.out.println("screen: " + screen());
		for (String step : steps.split("[;\n]")) {
			String[] w = step.trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			if (w[0].equals("tap")) tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			else if (w[0].equals("swipe")) swipe(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			else if (w[0].equals("key")) key(w[1]);
			else if (w[0].equals("frames")) frames(Integer.parseInt(w[1]));
			else if (w[0].equals("hold")) hold(w[1], Integer.parseInt(w[2]));
			else if (w[0].equals("wait")) waitMs(Integer.parseInt(w[1]));
			else if (w[0].equals("click")) click(w[1]);
			else throw new IllegalArgumentException("unknown step: " + step);
			System.out.println(step.trim() + " -> screen: " + screen() + started());
		}
	}
}
