/*
 * Checks SlotMainActivity's launch paths and lifecycle in Robolectric: the storage permission
 * request and its answers, and the dialogs for a missing portal user and for USB debugging. It
 * also checks the touch buffer's merging and capacity, the game loop thread across pause, resume
 * and destroy, and the error dialogs. launch builds the activity with setup, so it is created,
 * started and resumed. startGame then completes the download step by hand to start the engine.
 */
package com.tellenix.ue0254;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;
import standin.GameServer;
import util.HeapCheck;

@RunWith(RobolectricTestRunner.class)
public class SlotMainActivityTest {
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * Only the first test creates a server; without one, launch adds no server or host extras and
	 * stopServer skips the stop.
	 */
	private GameServer server;

	@Before
	public void realDevice() {
		ShadowBuild.setManufacturer("Google");
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private ActivityController<SlotMainActivity> launch(String user, boolean granted) {
		// Granted before the build, so the activity already holds the permission when it is
		// created.
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlotMainActivity.class);
		if (user != null) {
			intent.putExtra("unisiteusr", user);
		}
		if (server != null) {
			intent.putExtra("server", "prod").putExtra("host", "127.0.0.1:" + server.getPort());
		}
		return Robolectric.buildActivity(SlotMainActivity.class, intent).setup();
	}

	private static AlertDialog latestDialog() {
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** The download has finished (job 4): the game starts as uk_SystemModule starts it. */
	private static mainThread startGame(SlotMainActivity a) throws Exception {
		// Points the resource path at a res folder beside the external files dir, then reports the
		// download finished. mIsLoadFlag is polled for up to 2 seconds (100 × 20 ms).
		ResourceDownload.FILE_LOCAL_PATH = a.getExternalFilesDir(null).getParent() + "/res/";
		a.uk_DLfinish();
		for (int i = 0; i < 100 && !a.mIsLoadFlag; i++) {
			Thread.sleep(20);
		}
		assertTrue("the engine's scene is initialised", a.mIsLoadFlag);
		// The loop thread is found among all live threads as the mainThread whose activity is this
		// one.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof mainThread && ((mainThread) t).activity == a) {
				return (mainThread) t;
			}
		}
		throw new AssertionError("no mainThread");
	}

	/**
	 * Polls the thread's state for up to 2 seconds.
	 */
	private static void waitFor(Thread t, Thread.State state) throws Exception {
		for (int i = 0; i < 100 && t.getState() != state; i++) {
			Thread.sleep(20);
		}
		assertEquals(state, t.getState());
	}

	// job 1
	@Test
	public void launchAsksForStorageThenStartsTheGameSession() throws Exception {
		server = new GameServer(0, "http://127.0.0.1:1", "res/main.obb");
		server.start();
		// Cleared so the null check below shows that no session starts while storage is only
		// requested.
		uk_SystemModule.screen = null;
		SlotMainActivity a = launch("user1", false).get();
		assertEquals(STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(uk_SystemModule.screen);
		a.onBackPressed(); // no game yet to take the key

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// The answer is delivered by calling the callback directly with request code 1.
		a.onRequestPermissionsResult(1, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertNotNull(a.mPackageInfo);
		assertEquals(1000, uk_SystemModule.screen.netWorkId); // the reset request went out
	}

	@Test
	public void deniedStorageEndsTheApp() {
		SlotMainActivity a = launch("user1", false).get();
		// A denial must finish the activity.
		a.onRequestPermissionsResult(1, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(a.isFinishing());
	}

	@Test
	public void touchBufferKeepsOneRecordPerRunOfAnActionAndDropsPastCapacity() {
		// Action 2 twice in a row gives one record updated to the later position. That leaves two
		// records, and the fields read at base 5 hold 7 and 8, not 5 and 5. Then 200 adds with
		// alternating actions 0 and 1 must stop at 128 records.
		TouchDataBuffer b = new TouchDataBuffer();
		b.add(0, 1, 1);
		b.add(2, 5, 5);
		b.add(2, 7, 8);
		assertEquals(2, b.getDataNum());
		assertEquals(7, b.getData()[5 + TouchDataBuffer.DATA_OFFSET_XPOS1]);
		assertEquals(8, b.getData()[5 + TouchDataBuffer.DATA_OFFSET_YPOS1]);
		for (int i = 0; i < 200; i++) {
			b.add(i % 2, i, i);
		}
		assertEquals(128, b.getDataNum());
	}

	// job 2
	@Test
	public void launchWithoutPortalUserOffersTheHomeAppAndNoEndsTheGame() {
		// Without "unisiteusr" the activity offers the home app, and declining must finish it.
		SlotMainActivity a = launch(null, true).get();
		AlertDialog d = latestDialog();
		assertEquals("ホームアプリがインストールされていません。\nダウンロードしますか？", message(d));
		assertEquals("はい", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(d, DialogInterface.BUTTON_NEGATIVE); // no session to go on with
		assertTrue(a.isFinishing());
	}

	// job 3
	@Test
	public void adbOnShowsTheBlockingSecurityDialogAndOkFinishes() {
		// USB debugging is turned on in secure settings before launch. The dialog must not be
		// cancelable, and its OK must finish the activity.
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
		SlotMainActivity a = launch("user1", true).get();
		AlertDialog d = latestDialog();
		assertTrue(message(d).startsWith("USBデバッグがオンになっています。"));
		assertFalse(shadowOf(d).isCancelable());
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	// job 6
	@Test
	public void gameLoopRunsPausesResumesKeepsBackKeyAndEndsOnDestroy() throws Exception {
		ActivityController<SlotMainActivity> c = launch("user1", true);
		SlotMainActivity a = c.get();
		mainThread loop = startGame(a);
		// The engine's GL view must sit directly in the content view.
		assertSame(a.mSysMng.glView.getParent(), a.findViewById(android.R.id.content));
		// the engine adds the menu bar; the loop's next UI frame lays it out
		uk_SystemController.AddMenubar();
		for (int i = 0; i < 100 && uk_SystemModule.screen.menuBar.getLayout().getParent() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(uk_SystemModule.screen.menuBar.getLayout().getParent());

		// Pausing must park the loop thread in WAITING, and resuming must bring it back to
		// TIMED_WAITING.
		c.pause();
		waitFor(loop, Thread.State.WAITING);
		c.resume();
		waitFor(loop, Thread.State.TIMED_WAITING);

		// With the game running, the back key must not finish the activity.
		a.onBackPressed();
		assertFalse(a.isFinishing());

		// Destroy must end the loop thread within 2 seconds.
		c.pause().stop().destroy();
		loop.join(2000);
		assertFalse(loop.isAlive());
	}

	// job 18
	@Test
	public void errorDialogsShowAndCloseByTheirButtons() throws Exception {
		ActivityController<SlotMainActivity> c = launch("user1", true);
		SlotMainActivity a = c.get();
		startGame(a);

		// The plain error dialog shows its message and closes by its positive button.
		a.Addon_ErrorDialog("T", "M");
		AlertDialog d = latestDialog();
		assertEquals("M", message(d));
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertFalse(d.isShowing());

		final boolean[] pressed = { false };
		// The custom dialog must not be cancelable and must pass the positive press to the given
		// listener.
		a.CustomDialog("T2", "M2", "OK", (dialog, which) -> pressed[0] = true);
		ShadowLooper.idleMainLooper();
		assertFalse(shadowOf(a.resMoveCustomDialog).isCancelable());
		press(a.resMoveCustomDialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(pressed[0]);

		// as mainThread does when the engine reports a draw error
		a.mErrorThread = new GLErrorThread(a);
		a.runOnUiThread(a.mErrorThread);
		d = latestDialog();
		assertEquals("描画エラーが発生しました", shadowOf(d).getTitle().toString());
		assertFalse("only OK closes it, running the recovery", shadowOf(d).isCancelable());
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertNull(a.mErrorThread);

		// The heap check must pass before the activity is torn down.
		assertTrue(HeapCheck.execution(a));
		c.pause().stop().destroy();
	}
}
