/*
 * Tests GameScreen saving and loading through the Host harness. Each test starts a screen with
 * Host.started and drives it either directly or through uk_SystemController calls made as the
 * engine makes them. It advances the main looper with Host.idle or Host.until and answers dialogs
 * with Host.alert and Host.press. Save files are checked in the activity's files directory, and
 * Host.stop runs after every test.
 */
package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

import data.store.FileStore;

import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the bad-save wipe and the resume notice. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void badSaveButtonWipesTheSavesAndExits() throws Exception {
		GameScreen gs = Host.started();
		gs.saveAll(false);
		File saveA = new File(gs.activity.getFilesDir(), "uksaveA.dat");
		assertTrue(saveA.exists());
		// The alert is looked up only after Host.idle(0) has let the main looper run what this
		// call queued.
		uk_SystemController.CheckPlaySessionCode(gs.getState() + 1); // the engine's code differs
		Host.idle(0);
		AlertDialog d = Host.alert();
		assertEquals("不正なセーブデータが読み込まれました。(プレイデータは保存されません)", Host.message(d));
		// The positive button deletes uksaveA.dat, writes ukclear.dat and leaves
		// uk_SystemModule.screen null.
		Host.press(d, DialogInterface.BUTTON_POSITIVE);
		assertFalse(saveA.exists());
		assertTrue(new File(gs.activity.getFilesDir(), "ukclear.dat").exists());
		assertNull(uk_SystemModule.screen);
	}

	@Test
	public void loadTakesTheSingleFileThenTheNewerUsableSlot() throws Exception {
		GameScreen gs = Host.started();
		File dir = gs.activity.getFilesDir();
		FileStore.writeObject(gs.activity, "A", "uksaveA.dat");
		FileStore.writeObject(gs.activity, "B", "uksaveB.dat");
		// B's time of 2000000 ms is later than A's 1000000 ms, so B is loaded and loadCode is 2.
		new File(dir, "uksaveA.dat").setLastModified(1000000L);
		new File(dir, "uksaveB.dat").setLastModified(2000000L);
		assertEquals("B", gs.loadSaveData());
		assertEquals(2, gs.loadCode);
		new File(dir, "uksaveB.dat").setLastModified(1000000L); // a tie goes to A
		assertEquals("A", gs.loadSaveData());
		assertEquals(1, gs.loadCode);
		// Rewriting B gives it a newer modification time, yet its empty content still loses to A.
		FileStore.writeObject(gs.activity, "", "uksaveB.dat"); // an empty slot is broken
		assertEquals("A", gs.loadSaveData());
		// The single file takes precedence over both slots and sets loadCode to 3.
		FileStore.writeObject(gs.activity, "S", "uksave.dat");
		assertEquals("S", gs.loadSaveData());
		assertEquals(3, gs.loadCode);
		// Saving deletes uksave.dat and sets loadCode back to 0.
		gs.saveAll(false); // the first save drops the single file
		assertFalse(new File(dir, "uksave.dat").exists());
		assertEquals(0, gs.loadCode);
	}

	@Test
	public void savesAlternateBetweenTheSlots() throws Exception {
		GameScreen gs = Host.started();
		File dir = gs.activity.getFilesDir();
		// The slot starts at 0; one save writes uksaveA.dat only and moves the slot to 1.
		assertEquals(0, gs.getSaveSlot());
		gs.saveAll(false);
		assertEquals(1, gs.getSaveSlot());
		assertTrue(new File(dir, "uksaveA.dat").exists());
		assertFalse(new File(dir, "uksaveB.dat").exists());
		gs.saveAll(true); // a clearing save leaves its slot empty
		assertEquals(0, gs.getSaveSlot());
		assertFalse(new File(dir, "uksaveB.dat").exists());
		// Only slot A holds data now, and it contains what netClient.getSaveKey() returns.
		assertEquals(gs.netClient.getSaveKey(), gs.loadSaveData());
	}

	@Test
	public void resumeNoticeConfirmGoesOnPlaying() throws Exception {
		Host.started();
		// The module is paused at once, before the notice shows; the positive button unpauses it.
		uk_SystemController.NoMatchSaveData(1);
		assertTrue(uk_SystemModule.getInstance().paused);
		Host.idle(0);
		AlertDialog d = Host.alert();
		assertEquals("プレイ中データがあるため再開します。新規プレイを始める場合は、一旦精算して下さい。", Host.message(d));
		Host.press(d, DialogInterface.BUTTON_POSITIVE);
		assertFalse(uk_SystemModule.getInstance().paused);
	}
}
