package com.tellenix.ue0254.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Button;

import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import lordetro.uk_SystemModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import standin.FileServer;
import standin.GameServer;

/**
 * Test support: the two stand-in servers and the app launched from the portal against them, as a
 * new user on a phone with storage permission granted. A fresh process: the statics the download
 * keeps are cleared.
 */
public class Phone {
	public FileServer files;
	public final GameServer game;
	public ActivityController<SlotMainActivity> main;

	public Phone() throws Exception {
		files = new FileServer(0);
		game = new GameServer(0, files.baseUrl(), FileServer.PACK);
		game.start();
		ShadowBuild.setManufacturer("Google");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Free bytes on every storage. */
	public static void space(long bytes) {
		ShadowStatFs.registerStats("/", (int) (bytes / ShadowStatFs.BLOCK_SIZE), (int) (bytes / ShadowStatFs.BLOCK_SIZE), (int) (bytes / ShadowStatFs.BLOCK_SIZE));
	}

	/** The app's res folder on storage i (0 internal, 1 SD card), as ResourceDownload finds it. */
	public static String res(Context c, int i) {
		return c.getExternalFilesDirs(null)[i].getPath().replace("/files", "") + "/res/";
	}

	/** A phone with an SD card: the activity sees a second storage, which can be taken out. */
	public static boolean card = true;

	public static void sdCard(Activity a) {
		ReflectionHelpers.setField(a, "mBase", new ContextWrapper(a.getBaseContext()) {
			@Override
			public File[] getExternalFilesDirs(String type) {
				File internal = super.getExternalFilesDirs(type)[0];
				File sd = new File(internal.getPath().replace("external-files", "sdcard1") + "/files");
				sd.mkdirs();
				return new File[] {internal, card ? sd : null};
			}
		});
	}

	/** The card goes in or out (Robolectric registers the manifest's receivers by action only: no file: URI). */
	public static void card(Context c, boolean in) {
		card = in;
		c.sendBroadcast(new Intent(in ? Intent.ACTION_MEDIA_MOUNTED : Intent.ACTION_MEDIA_UNMOUNTED));
	}

	public SlotMainActivity launch(boolean sd) {
		uk_SystemModule.errorCode = 0;
		ReflectionHelpers.setStaticField(ResourceDownload.class, "downloadTask", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlotMainActivity.class);
		intent.putExtra("server", "prod").putExtra("host", "127.0.0.1:" + game.getPort()).putExtra("unisiteusr", "user1");
		main = Robolectric.buildActivity(SlotMainActivity.class, intent).setup();
		if (sd) {
			sdCard(main.get());
		}
		until(() -> ReflectionHelpers.getField(uk_SystemModule.screen, "urlEntries") != null && shadowOf(main.get()).peekNextStartedActivity() != null);
		return main.get();
	}

	/** A returning user: the pack is on the phone already, so the game starts right after the check. */
	public SlotMainActivity gameStarted() throws Exception {
		space(100 << 20);
		SlotMainActivity a = launch(false);
		write(res(a, 0) + "main.1.com.tellenix.ue0254.obb", pack(0));
		write(res(a, 0) + "patch.1.com.tellenix.ue0254.obb", pack(1));
		back(download(false));
		assertTrue(a.getSysMng() != null);
		return a;
	}

	/** The download screen the game opens (the game pauses under it). */
	public ActivityController<ResourceDownload> download(boolean sd) {
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("ResourceDownload"));
		main.pause();
		ActivityController<ResourceDownload> rd = Robolectric.buildActivity(ResourceDownload.class, next);
		if (sd) {
			sdCard(rd.get());
		}
		return rd.setup();
	}

	/** The download screen has closed; the game comes back to the front. */
	public void back(ActivityController<ResourceDownload> rd) {
		until(rd.get()::isFinishing);
		rd.pause().stop().destroy();
		main.resume();
		ShadowLooper.idleMainLooper();
	}

	public static void until(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The whole main (0) or patch (1) file the file server serves. */
	public static byte[] pack(int f) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int p = 0; p < (f == 0 ? 3 : 1); p++) {
			out.writeBytes(FileServer.piece(f, p));
		}
		return out.toByteArray();
	}

	public static AlertDialog dialog() {
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	public static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Presses the button with this text in the latest dialog. */
	public static void press(String text) {
		AlertDialog d = dialog();
		for (int which = -3; which <= -1; which++) {
			Button b = d.getButton(which);
			if (b != null && b.getVisibility() == 0 && text.equals(b.getText().toString())) {
				b.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no button " + text + " in: " + shadowOf(d).getMessage());
	}

	static void write(String path, byte[] data) throws Exception {
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(data);
		}
	}

	public void stop() {
		if (main != null) {
			main.destroy(); // ends the game loop (mainThread) of a started game
		}
		files.stop();
		game.stop();
	}
}
