package e;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tellenix.ue0254.SlotMainActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lordetro.uk_SystemModule;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;
import sys.ButtonView;
import sys.GameDialog;

/**
 * Test host for the controller: the game server stand-in on a free port, the activity launched
 * with the portal's extras, and uk_SystemModule.start as CreateAppli calls it.
 */
final class Host {
	static GameServer server;

	static GameScreen start(String... extras) throws Exception {
		ShadowBuild.setManufacturer("Google");
		new mlib.cri.CriMng(); // loads the engine libraries, as the app does
		server = new GameServer(0, "http://127.0.0.1:1", "res/main.obb");
		server.start();
		Intent intent = new Intent().putExtra("unisiteusr", "u1").putExtra("server", "prod")
				.putExtra("host", "127.0.0.1:" + server.getPort());
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		SlotMainActivity a = Robolectric.buildActivity(SlotMainActivity.class, intent).get();
		SlotMainActivity.smInstance = a;
		a.mViewGroup = new RelativeLayout(a);
		uk_SystemModule.getInstance().start(a);
		return uk_SystemModule.screen;
	}

	/** Start, then wait until the start requests (reset, collect, item list, play state) are answered. */
	static GameScreen started(String... extras) throws Exception {
		final GameScreen gs = start(extras);
		until(() -> gs.itemView != null && !uk_SystemModule.getInstance().paused);
		return gs;
	}

	static void stop() {
		if (server != null)
			server.stop();
		server = null;
	}

	/** Runs the main looper (and its delayed tasks) until the condition holds, at most 10 s. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Presses button n (0 first) of a shown game dialog. */
	static void press(GameDialog dialog, int n) {
		press(dialog.getWindow().getDecorView(), n);
	}

	/** Presses the n-th (0 first) button view under root. */
	static void press(View root, int n) {
		ArrayList<View> buttons = new ArrayList<View>();
		collect(root, buttons);
		buttons.get(n).performClick();
		idle(0);
	}

	/** The message text of a shown game dialog. */
	static String text(GameDialog dialog) {
		ArrayList<View> texts = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), texts, util.CustomText.class);
		return ((util.CustomText) texts.get(0)).getText().toString();
	}

	private static void collect(View v, ArrayList<View> out) {
		collect(v, out, ButtonView.class);
	}

	private static void collect(View v, ArrayList<View> out, Class<?> type) {
		if (type.isInstance(v))
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out, type);
	}

	static AlertDialog alert() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog d) {
		return org.robolectric.Shadows.shadowOf(d).getMessage().toString();
	}

	static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle(0);
	}
}
