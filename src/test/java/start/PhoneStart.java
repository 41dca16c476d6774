package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;
import com.tellenix.ue0254.download.Phone;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import standin.FileServer;
import standin.GameServer;

/**
 * The start (README): runs SlotMainActivity in Robolectric as a phone would, and does the host's
 * part only. It starts the stand-in servers on 127.0.0.1, launches the activity with the portal's
 * extras, answers the storage-permission request as a user who allows it, follows the activities
 * that the app starts, prints each dialog and screen as it appears, saves a screenshot, and takes
 * commands on standard input: "press TEXT", "back", "touch X Y", "engine …", "card out|in", "shot",
 * "quit". The main looper's clock follows real time. It ends when the app finishes.
 * Not a test: surefire's name patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {
	private final String shotPath = System.getProperty("start.screenshot", "target/screen.png");
	private ActivityController<SlotMainActivity> main;
	private ActivityController<? extends Activity> front;
	private String lastScreen = "";
	private ShadowActivity.PermissionsRequest answered;
	private final boolean sdCard = Boolean.getBoolean("start.sdcard");
	/** The value that the last "engine new" or field read gave. */
	private Object it;
	private boolean shotDue;

	@Test
	public void run() throws Exception {
		FileServer files = new FileServer(0);
		GameServer game = new GameServer(0, files.baseUrl(), FileServer.PACK);
		game.start();
		System.out.println("game server: 127.0.0.1:" + game.getPort() + ", file server: " + files.baseUrl());
		ShadowBuild.setManufacturer(System.getProperty("start.manufacturer", "Google"));
		// A phone's clock and free storage (Robolectric starts at 1970 with none free).
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		long free = Long.getLong("start.freeBytes", 1L << 30) / ShadowStatFs.BLOCK_SIZE;
		ShadowStatFs.registerStats("/", (int) free, (int) free, (int) free);
		System.setProperty("ue0254.newsUrl", files.baseUrl() + FileServer.NEWS_PATH);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlotMainActivity.class);
		String user = System.getProperty("start.user", "user1");
		if (!user.isEmpty())
			intent.putExtra("unisiteusr", user);
		intent.putExtra("server", "prod").putExtra("host", "127.0.0.1:" + game.getPort());
		for (String pair : System.getProperty("start.extras", "").split(","))
			if (pair.contains("="))
				intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		main = Robolectric.buildActivity(SlotMainActivity.class, intent);
		if (sdCard)
			Phone.sdCard(main.get());
		main.setup();
		front = main;

		BlockingQueue<String> input = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;)
					input.add(line);
			} catch (Exception e) {
			}
			input.add("quit");
		});
		reader.setDaemon(true);
		reader.start();

		long last = System.nanoTime();
		while (true) {
			long now = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.NANOSECONDS);
			last = now;
			host();
			if (main.get().isFinishing()) {
				System.out.println("the app has finished");
				break;
			}
			String line = input.poll(200, TimeUnit.MILLISECONDS);
			if (line == null)
				continue;
			line = line.trim();
			System.out.println("> " + line);
			if (line.equals("quit"))
				break;
			command(line);
		}
		game.stop();
		files.stop();
	}

	/** The phone's part: permission answers, started activities, what shows. */
	private void host() throws Exception {
		ShadowActivity shadow = shadowOf(front.get());
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		if (request != null && request != answered) {
			answered = request;
			System.out.println("permission asked: " + String.join(", ", request.requestedPermissions) + " -> allowed");
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
			int[] results = new int[request.requestedPermissions.length];
			Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
			front.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		}
		Intent next = shadow.getNextStartedActivity();
		if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(ResourceDownload.class.getName())) {
				System.out.println("activity started: ResourceDownload");
				main.pause();
				front = Robolectric.buildActivity(ResourceDownload.class, next);
				if (sdCard)
					Phone.sdCard(front.get());
				front.setup();
			} else {
				System.out.println("activity started outside the app: " + next);
			}
		}
		if (front != main && front.get().isFinishing()) {
			System.out.println("activity closed: " + front.get().getClass().getSimpleName());
			front.pause().stop().destroy();
			front = main;
			main.resume();
		}
		report();
	}

	/** Prints what shows when it changes; the screenshot waits until no view animation runs. */
	private void report() throws Exception {
		StringBuilder screen = new StringBuilder("screen: " + front.get().getClass().getSimpleName() + "\n");
		texts(front.get().getWindow().getDecorView(), screen);
		boolean animating = animating(front.get().getWindow().getDecorView());
		for (Dialog d : new LinkedHashSet<Dialog>(ShadowDialog.getShownDialogs())) {
			if (d.isShowing()) {
				StringBuilder text = new StringBuilder("dialog:\n");
				texts(d.getWindow().getDecorView(), text);
				screen.append(text);
				animating |= animating(d.getWindow().getDecorView());
			}
		}
		String now = screen.toString();
		if (!now.equals(lastScreen)) {
			lastScreen = now;
			System.out.print(now);
			shotDue = true;
		}
		if (shotDue && !animating) {
			shotDue = false;
			shot();
		}
	}

	/**
	 * Whether a view animation runs under v. Robolectric steps view animations on its own clock; a
	 * draw for the screenshot would set their start time and stop them.
	 */
	private static boolean animating(View v) {
		if (v.getAnimation() != null && !v.getAnimation().hasEnded())
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (animating(((ViewGroup) v).getChildAt(i)))
					return true;
		return false;
	}

	/** Visible texts of a window; buttons in brackets, an image button by its centre (for touch). */
	private static void texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String t = ((TextView) v).getText().toString();
			out.append(v.isClickable() ? "  [" + t + "]\n" : "  " + t + "\n");
		} else if (v.isClickable() && !(v instanceof ViewGroup)) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			out.append("  [button " + (at[0] + v.getWidth() / 2) + " " + (at[1] + v.getHeight() / 2) + "]\n");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				texts(g.getChildAt(i), out);
		}
	}

	private Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return shown.get(i);
		return null;
	}

	private View topWindow() {
		Dialog d = topDialog();
		return d != null ? d.getWindow().getDecorView() : front.get().getWindow().getDecorView();
	}

	private void command(String line) throws Exception {
		String[] w = line.split("\\s+");
		if (w[0].equals("press") && w.length > 1) {
			View v = find(topWindow(), line.substring(6).trim());
			if (v == null)
				System.out.println("no such button: " + line.substring(6).trim());
			else
				v.performClick();
		} else if (w[0].equals("back")) {
			Dialog d = topDialog();
			if (d != null) {
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				front.get().onBackPressed();
			}
		} else if (w[0].equals("touch") && w.length == 3) {
			float x = Float.parseFloat(w[1]), y = Float.parseFloat(w[2]);
			long t = SystemClock.uptimeMillis();
			View target = topWindow();
			target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		} else if (w[0].equals("engine") && w.length > 1) {
			engine(w);
		} else if (w[0].equals("card") && w.length == 2) {
			Phone.card(front.get(), w[1].equals("in"));
		} else if (w[0].equals("shot")) {
			shotDue = true;
		} else {
			System.out.println("commands: press TEXT | back | touch X Y | engine [new] CLASS.MEMBER ARGS | card out|in | shot | quit");
		}
	}

	/**
	 * A call as the engine makes it: "engine pkg.Class.method ARGS" (static), "engine pkg.Class.FIELD"
	 * and "engine new pkg.Class ARGS" (kept as it), "engine it.method ARGS". Chosen by name and
	 * argument count; a Context parameter gets the front activity.
	 */
	private void engine(String[] w) {
		boolean create = w[1].equals("new") && w.length > 2;
		String name = w[create ? 2 : 1];
		int dot = name.lastIndexOf('.');
		int first = create ? 3 : 2, count = w.length - first;
		try {
			Object target = name.startsWith("it.") ? it : null;
			Class<?> c = create ? Class.forName(name) : target != null ? target.getClass() : Class.forName(name.substring(0, dot));
			List<Executable> candidates = new ArrayList<Executable>();
			for (Class<?> k = c; k != null && !create; k = k.getSuperclass())
				for (Method m : k.getDeclaredMethods())
					if (m.getName().equals(name.substring(dot + 1)))
						candidates.add(m);
			if (create)
				candidates.addAll(Arrays.asList(c.getDeclaredConstructors()));
			for (Executable m : candidates) {
				Class<?>[] types = m.getParameterTypes();
				int needed = 0;
				for (Class<?> t : types)
					needed += Context.class.isAssignableFrom(t) ? 0 : 1;
				if (needed != count)
					continue;
				Object[] args = new Object[types.length];
				for (int i = 0, a = first; i < types.length; i++)
					args[i] = Context.class.isAssignableFrom(types[i]) ? front.get() : value(types[i], w[a++]);
				m.setAccessible(true);
				Object result = m instanceof Method ? ((Method) m).invoke(target, args) : ((Constructor<?>) m).newInstance(args);
				if (create)
					it = result;
				System.out.println("engine: " + (create ? "it = " : "returned ") + result);
				return;
			}
			if (!create && count == 0) {
				for (Class<?> k = c; k != null; k = k.getSuperclass()) {
					for (Field f : k.getDeclaredFields()) {
						if (f.getName().equals(name.substring(dot + 1))) {
							f.setAccessible(true);
							it = f.get(target);
							System.out.println("engine: it = " + it);
							return;
						}
					}
				}
			}
			System.out.println("engine: no " + name + " taking " + count + " argument(s)");
		} catch (InvocationTargetException e) {
			System.out.println("engine: threw " + e.getCause());
			e.getCause().printStackTrace(System.out);
		} catch (Exception e) {
			System.out.println("engine: " + e);
		}
	}

	/** A typed argument as the parameter's type. */
	private static Object value(Class<?> type, String a) {
		if (a.equals("null"))
			return null;
		if (type == int.class || type == Integer.class)
			return Long.decode(a).intValue();
		if (type == long.class || type == Long.class)
			return Long.decode(a);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.parseBoolean(a);
		if (type == float.class || type == Float.class)
			return Float.parseFloat(a);
		return a;
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The activity's window with the showing dialogs drawn over it, centred. */
	private void shot() throws Exception {
		View decor = front.get().getWindow().getDecorView();
		int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		dropEnded(decor);
		decor.draw(canvas);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				View dv = d.getWindow().getDecorView();
				dropEnded(dv);
				canvas.save();
				canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
				dv.draw(canvas);
				canvas.restore();
			}
		}
		try (FileOutputStream out = new FileOutputStream(shotPath)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + shotPath);
	}

	/**
	 * Lets go of the removed views that a ViewGroup keeps to draw out their animation, once the
	 * animation is gone. Robolectric ends a view animation from its own runner, so a view removed by
	 * the end listener stays a disappearing child that no draw lets go; a phone's screen no longer
	 * shows it.
	 */
	private static void dropEnded(View v) throws Exception {
		if (!(v instanceof ViewGroup))
			return;
		Field disappearing = ViewGroup.class.getDeclaredField("mDisappearingChildren");
		disappearing.setAccessible(true);
		List<?> kept = (List<?>) disappearing.get(v);
		if (kept != null)
			kept.removeIf(child -> ((View) child).getAnimation() == null);
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			dropEnded(((ViewGroup) v).getChildAt(i));
	}
}
