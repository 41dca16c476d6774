package e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lordetro.uk_SystemModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: uk_SystemModule.start hands the session to the controller, which starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void startHandsOverAndTheSessionRequestsFollow() throws Exception {
		final GameScreen gs = Host.start();
		assertSame(GameScreen.instance, uk_SystemModule.screen);
		assertTrue(gs.isBusy);
		assertNotNull(gs.dataPanel);
		assertEquals(1000, gs.netWorkId); // the reset request went out
		// The reset answer leads to the collect request, whose answer brings the resource URLs.
		Host.until(() -> gs.urlEntries != null);
		assertArrayEquals(new String[] {"main.obb", "http://127.0.0.1:1/res/main.obb"}, gs.getDownloadList());
		// The item list answer is followed by the play state request, whose answer ends the pause.
		Host.until(() -> !uk_SystemModule.getInstance().paused);
	}
}
