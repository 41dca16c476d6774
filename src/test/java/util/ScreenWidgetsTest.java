/*
 * Runs the real SlotMainActivity under Robolectric against a local GameServer and checks the
 * widgets on the GameScreen's slot layout by what the server and the FileStore keep afterwards.
 * setUp starts the server on a free port and launches the activity pointed at it. It then loads
 * the engine library, attaches the game's view group, and closes the item list that the session
 * start opens, so each test begins with no list showing. Server answers arrive on another thread,
 * so waitUntil polls by sleeping and idling the main looper. tearDown stops the server after each
 * test.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tellenix.ue0254.SlotMainActivity;

import app.achieve.AchieveInfo;
import data.store.FileStore;
import e.GameScreen;
import image.ReserveItem;
import lordetro.uk_SystemModule;
import standin.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 8, 9, 13 and 16: the screen widgets on the running game's slot layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWidgetsTest {
	private GameServer server;
	private SlotMainActivity activity;
	private GameScreen screen;

	@Before
	public void setUp() throws Exception {
		ShadowBuild.setManufacturer("Google");
		// Port 0 lets the server take any free port, and getPort reports the chosen port once
		// start has run.
		server = new GameServer(0, "http://127.0.0.1:1/");
		server.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The "host" extra carries the chosen port, so the game's requests reach this test's
		// server and not a fixed address.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlotMainActivity.class)
				.putExtra("unisiteusr", "user1").putExtra("server", "real")
				.putExtra("host", "127.0.0.1:" + server.getPort());
		// setup() takes the activity through create, start and resume before the engine views are
		// added below.
		activity = Robolectric.buildActivity(SlotMainActivity.class, intent).setup().get();
		// `screen` is read from a static field of uk_SystemModule, so it is the same GameScreen
		// the activity drives.
		screen = uk_SystemModule.screen;
		// the engine library and the game's view group, as startApp sets them up
		System.loadLibrary("AMAIN");
		activity.mViewGroup = new RelativeLayout(activity);
		activity.addContentView(activity.mViewGroup, new ViewGroup.LayoutParams(-1, -1));
		// as uk_SystemModule.applyPending does when the engine adds the menu bar
		screen.showNextLayout(activity.mViewGroup);
		// the session start ends with the item stock, which opens the list: close it first
		for (int i = 0; i < 200 && screen.getItemView() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		if (screen.getItemView() != null) {
			closeList(screen.getItemView());
		}
	}

	/** Presses the list's close button once its open animation has ended. */
	private void closeList(ItemView items) throws Exception {
		// Child 6 is clicked only once the list is visible and its animation flag is clear; the
		// wait after the click passes when the view is dropped or detached.
		waitUntil(() -> items.mItemView.getVisibility() == View.VISIBLE && !items.isWindowAnimation);
		items.mItemView.getChildAt(6).performClick();
		waitUntil(() -> items.mItemView == null || items.mItemView.getParent() == null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void waitUntil(BooleanSupplier done) throws Exception {
		// This allows up to 200 rounds of a 20 ms sleep plus 20 ms of main-looper time, roughly 4
		// s of wall time; the final assert fails the test if the condition still does not hold.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.getAsBoolean());
	}

	private ShortCutButton shortCut() {
		return EngineHost.find(screen.getSlotLayout(), ShortCutButton.class);
	}

	private ItemView openItemList() throws Exception {
		// The shortcut button's parent is the menu bar, which must sit directly in the slot
		// layout; its child 1 opens the item list.
		ViewGroup bar = (ViewGroup) shortCut().getParent();
		assertSame(screen.getSlotLayout(), bar.getParent());
		bar.getChildAt(1).performClick();
		// A count of 2 matches the server's two starting items, each stocked above zero.
		waitUntil(() -> screen.getItemView() != null && screen.getItemView().mItemView.getParent() != null
				&& screen.getItemView().getCount() == 2);
		return screen.getItemView();
	}

	private static void select(ItemView items, int row) {
		ListView list = EngineHost.find(items.mItemView, ListView.class);
		// The row view comes from the adapter itself, and the row index is passed as both position
		// and id.
		list.performItemClick(items.getView(row, null, list), row, row);
	}

	// job 8
	@Test
	public void shortcutRegisteredFromTheListAsksForUseAndReservesTheItem() throws Exception {
		ItemView items = openItemList();
		select(items, 0);
		// Child 4 registers the selected row as the shortcut, which the test then presses once the
		// list is closed.
		items.mItemView.getChildAt(4).performClick();
		closeList(items);

		// The flag is cleared first so the next assertion shows that the shortcut click set it.
		screen.isTimerOn = false;
		shortCut().performClick();
		assertEquals(0, screen.shortCutSlot);
		assertTrue(screen.isTimerOn);
		// the stock is checked with the server, then the use is asked; "use" reserves the item
		waitUntil(() -> screen.itemUseDialog != null && screen.itemUseDialog.enabled);
		View dialog = screen.itemUseDialog.getWindow().getDecorView();
		assertEquals("「アイテムA」を使用しますか？", EngineHost.find(dialog, CustomText.class).getText().toString());
		EngineHost.find(dialog, sys.ButtonView.class).performClick();
		// The reservation file for slot 0 holds item 1, the first stock entry, which is "アイテムA".
		assertEquals(1, ((ReserveItem) FileStore.readObject(activity, "reserveitem0")).itemId);
	}

	// job 9
	@Test
	public void itemListShowsTheStockAndOkReservesTheSelectedItem() throws Exception {
		ItemView items = openItemList();
		assertEquals("アイテムA", items.getItem(0).itemName);
		assertSame(screen.getSlotLayout(), items.mItemView.getParent());

		select(items, 0);
		assertEquals(items.getItem(0).extraText, items.itemText.getText().toString());
		// Child 2 is the list's OK button; the reservation file name is built from the selected
		// item's slot.
		items.mItemView.getChildAt(2).performClick();
		ReserveItem reserved = (ReserveItem) FileStore.readObject(activity, "reserveitem" + items.getItem(0).slot);
		assertEquals(1, reserved.itemId);

		// reserve, decide, then the list closes itself and the game resumes
		waitUntil(() -> screen.getItemView() == null);
		// A pendingKind of 0 after the list closes is taken as the game having resumed.
		assertEquals(0, screen.pendingKind);
	}

	// job 13
	@Test
	public void eventListOpensAndClosesAndAchievementPopsUp() throws Exception {
		screen.openEvent();
		ShadowLooper.idleMainLooper();
		// The event window is taken as the slot layout's last child, the one openEvent added.
		View window = screen.getSlotLayout().getChildAt(screen.getSlotLayout().getChildCount() - 1);
		assertEquals(View.VISIBLE, window.getVisibility());
		ListView list = EngineHost.find(window, ListView.class);
		assertTrue(list.getAdapter() instanceof EventView);
		((EventView) list.getAdapter()).AddItem("イベントA");
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("イベントA", EngineHost.find(row, CustomText.class).getText().toString());
		((ViewGroup) window).getChildAt(2).performClick();
		waitUntil(() -> window.getParent() == null);

		AchieveInfo info = new AchieveInfo();
		info.setRank(2);
		info.setMessage("実績達成");
		// The queued rank-2 info is shown only after postEvent runs; clicking the popup's parent
		// then empties its text.
		screen.netClient.getInfoQueue().add(info);
		screen.postEvent();
		waitUntil(() -> popText("実績達成") != null);
		CustomText text = popText("実績達成");
		((View) text.getParent()).performClick();
		assertEquals("", text.getText().toString());
	}

	private CustomText popText(String message) {
		// Scans each direct child of the slot layout and returns the first CustomText whose text
		// equals the message, or null if none matches.
		for (int i = 0; i < screen.getSlotLayout().getChildCount(); i++) {
			CustomText t = EngineHost.find(screen.getSlotLayout().getChildAt(i), CustomText.class);
			if (t != null && message.equals(t.getText().toString())) {
				return t;
			}
		}
		return null;
	}

	// job 16
	@Test
	public void dataPanelDrawsThePanelNumbersAtItsAreas() {
		View panel = screen.dataPanel.getView();
		assertSame(screen.getSlotLayout(), panel.getParent());
		final List<String> drawn = new ArrayList<String>();
		// The Canvas subclass records each drawText string instead of drawing, so the test counts
		// text areas and reads their order; 640x152 matches the layout box below.
		Canvas canvas = new Canvas(Bitmap.createBitmap(640, 152, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		};
		panel.layout(0, 0, 640, 152);
		panel.draw(canvas);
		// two digit, two label, three value and one mark area from PanelImageLayout
		assertEquals(8, drawn.size());
		// The first area drawn shows "0".
		assertEquals("0", drawn.get(0));
	}
}
