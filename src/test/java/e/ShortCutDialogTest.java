/*
 * Tests the menu bar's shortcut slots, the item-use question and the engine's item-list wait on
 * GameScreen. Host presses views by child index and runs the main looper until a condition holds.
 * Dialogs appear only after posted work runs, which is why the tests wait on enabled flags rather
 * than asserting straight after a press.
 */
package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.data.ShortCutItem;
import data.store.FileStore;
import lordetro.uk_SystemController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the shortcut dialogs of the menu bar. */
@RunWith(RobolectricTestRunner.class)
public class ShortCutDialogTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void shortcutWithoutStockSaysSoAndItsButtonEndsTheWait() throws Exception {
		final GameScreen gs = Host.started();
		Host.press(gs.menuBar.getLayout(), 3); // first shortcut slot
		// The timer starts on the press itself; the no-item dialog comes later, so the test waits
		// for it.
		assertTrue(gs.isTimerOn);
		Host.until(() -> gs.noItemDialog != null && gs.noItemDialog.enabled);
		assertEquals("アイテムがありません。", Host.text(gs.noItemDialog));
		assertFalse(gs.isItemSwitchWait);
		// Its only button closes the dialog, stops the timer and resets pendingKind to 0.
		Host.press(gs.noItemDialog, 0);
		assertFalse(gs.noItemDialog.enabled);
		assertFalse(gs.isTimerOn);
		assertEquals(0, gs.pendingKind);
	}

	@Test
	public void shortcutWorksAgainAfterTheUseQuestion() throws Exception {
		final GameScreen gs = Host.started();
		ShortCutItem item = new ShortCutItem();
		item.itemId = 1;
		item.itemName = "アイテムA";
		// The item is stored under the file name for slot index 0, and updateShortCut makes the
		// first slot offer it by name.
		FileStore.writeObject(gs.activity, item, "shortcutitem_" + gs.getUserName() + "_0");
		gs.updateShortCut();
		// The second round shows that answering no left the slot usable and the timer off.
		for (int i = 0; i < 2; i++) {
			Host.press(gs.menuBar.getLayout(), 3); // first shortcut slot
			Host.until(() -> gs.itemUseDialog != null && gs.itemUseDialog.enabled);
			assertEquals("「アイテムA」を使用しますか？", Host.text(gs.itemUseDialog));
			Host.press(gs.itemUseDialog, 1); // no
			assertFalse(gs.isTimerOn);
		}
	}

	@Test
	public void engineItemListWaitEndsOnceTheIconsAreIn() throws Exception {
		Host.started();
		uk_SystemController.StartGetItemList();
		// The wait flag is set as soon as the call returns and clears only after later looper
		// work.
		assertTrue(uk_SystemController.IsGetItemListWait());
		Host.until(() -> !uk_SystemController.IsGetItemListWait());
	}

	@Test
	public void useQuestionNoClearsTheChoiceAndCancelOpensTheItemList() throws Exception {
		final GameScreen gs = Host.started();
		// With slot 2 chosen and the screen busy, answering no resets the slot to 0 and clears
		// isBusy.
		gs.shortCutSlot = 2;
		gs.isBusy = true;
		gs.postItemUse();
		Host.idle(0);
		assertTrue(gs.itemUseDialog.enabled);
		Host.press(gs.itemUseDialog, 1); // no
		assertFalse(gs.itemUseDialog.enabled);
		assertEquals(0, gs.shortCutSlot);
		assertFalse(gs.isBusy);

		// With no item view, cancel sets pendingKind to 1 and the list view is built later on the
		// looper.
		gs.itemView = null;
		gs.postItemUse();
		Host.idle(0);
		Host.press(gs.itemUseDialog, 2); // cancel: the item list instead
		assertFalse(gs.itemUseDialog.enabled);
		assertEquals(1, gs.pendingKind);
		Host.until(() -> gs.itemView != null);
	}
}
