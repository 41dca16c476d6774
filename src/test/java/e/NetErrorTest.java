package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;

import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 12: the network error dialog: retry sends the failed request again, exit ends. */
@RunWith(RobolectricTestRunner.class)
public class NetErrorTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void retryResendsAndExitEnds() throws Exception {
		GameScreen gs = Host.started();
		// With the server stopped, sendClose's request cannot connect.
		Host.stop(); // the server is gone
		// Clears earlier alerts so Host.alert() returns only ones shown from here on.
		ShadowAlertDialog.reset();
		gs.sendClose();
		Host.until(() -> Host.alert() != null && Host.alert().isShowing());
		AlertDialog first = Host.alert();
		assertEquals("通信に失敗しました。", Host.message(first));
		// AppearDialogChk reports 2 each time the error dialog is up.
		assertEquals(2, uk_SystemController.AppearDialogChk());
		Host.press(first, DialogInterface.BUTTON_POSITIVE); // retry
		assertFalse(first.isShowing());
		assertEquals(2002, gs.netWorkId);
		// Waits for an alert other than the first one, because the resent request also fails.
		Host.until(() -> Host.alert() != first && Host.alert().isShowing()); // it failed again
		AlertDialog second = Host.alert();
		assertNotSame(first, second);
		assertEquals(2, uk_SystemController.AppearDialogChk());
		Host.press(second, DialogInterface.BUTTON_NEGATIVE); // exit
		assertFalse(second.isShowing());
		assertNull(uk_SystemModule.screen);
	}
}
