package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import lordetro.uk_SystemModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the notice of an ended event. */
@RunWith(RobolectricTestRunner.class)
public class EventNoticeTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void endedEventNoticeOkGoesOn() throws Exception {
		Host.start("runmode", "event", "event_id", "99");
		// The start's play state answer brings the notice; the game stays paused under it.
		Host.until(() -> Host.alert() != null && Host.alert().isShowing());
		assertTrue(uk_SystemModule.getInstance().paused);
		AlertDialog d = Host.alert();
		assertEquals("このイベントは終了しました。", Host.message(d));
		Host.press(d, DialogInterface.BUTTON_POSITIVE);
		assertFalse(uk_SystemModule.getInstance().paused);
	}
}
