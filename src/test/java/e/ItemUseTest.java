package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the item list and the item use question, on the controller's side. */
@RunWith(RobolectricTestRunner.class)
public class ItemUseTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void itemButtonOpensTheListAndBackClosesIt() throws Exception {
		final GameScreen gs = Host.started();
		gs.itemView = null; // the list that the start opened is left aside
		Host.press(gs.menuBar.getLayout(), 1); // item button
		assertEquals(1, gs.pendingKind);
		Host.until(() -> gs.itemView != null);
		lordetro.uk_SystemController.SendBackPressed(); // closes the list, which then resumes
		Host.until(() -> gs.itemView == null && gs.pendingKind == 0);
	}

	@Test
	public void useQuestionYesUsesTheShortcutItem() throws Exception {
		GameScreen gs = Host.started();
		gs.shortCutSlot = 1;
		gs.postItemUse();
		Host.idle(0);
		assertEquals("「」を使用しますか？", Host.text(gs.itemUseDialog));
		Host.press(gs.itemUseDialog, 0); // yes
		assertFalse(gs.itemUseDialog.enabled);
		assertTrue(gs.isRestored);
		assertEquals(0, gs.shortCutSlot);
		assertEquals(0, gs.pendingKind);
	}
}
