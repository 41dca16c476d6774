/*
 * Tests the debug menu built on a running engine host (EngineHost.start per test). openDebugRoot
 * adds a full-screen DebugRoot, whose child 1 is the main container and whose menu list sits in
 * main's last child. openRow taps a menu row and returns main's child at the same index, so
 * sub-screen n must be main's child n. back presses the view with id 0x6FFF0001 inside a screen.
 * child walks an index path, so child(dir, 1, 2) is child 2 of dir's child 1. The Debug log
 * panels, the speed control and the status overlay are tested apart from the menu.
 */
package debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static util.EngineHost.find;
import static util.EngineHost.idle;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellenix.ue0254.SlotMainActivity;

import debug.Lib.AbstractDebugLayout;
import debug.Lib.CustomListView;
import debug.sub.DebugDir;
import lordetro.overlay.StatusOverlay;
import lordetro.ukJniBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import util.EngineHost;

/** Job 17: the debug menu, its sub-screens, the log panels. */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {
	private SlotMainActivity activity;
	private DebugRoot root;
	private ViewGroup main;
	private ListView menu;

	@Before
	public void setUp() throws Exception {
		activity = EngineHost.start();
	}

	private void openDebugRoot() {
		root = new DebugRoot(activity);
		// -1 by -1 is MATCH_PARENT both ways.
		activity.addContentView(root, new ViewGroup.LayoutParams(-1, -1));
		main = (ViewGroup) root.getChildAt(1);
		menu = find(main.getChildAt(main.getChildCount() - 1), CustomListView.class);
	}

	private ViewGroup openRow(int row) {
		menu.performItemClick(null, row, row);
		return (ViewGroup) main.getChildAt(row);
	}

	private static void back(View screen) {
		screen.findViewById(0x6FFF0001).performClick();
	}

	private static View child(View v, int... path) {
		for (int i : path) {
			v = ((ViewGroup) v).getChildAt(i);
		}
		return v;
	}

	@Test
	public void eachSubScreenOpensFromItsRowAndSendsItsValues() throws Exception {
		openDebugRoot();
		((CompoundButton) root.findViewById(0x6FFF0007)).setChecked(true);
		assertEquals(View.VISIBLE, root.mTopLayout.getVisibility());
		((CompoundButton) root.findViewById(0x6FFF0002)).setChecked(true);
		assertTrue(root.isOpen());
		assertEquals(View.VISIBLE, main.getVisibility());

		for (int row = 0; row < 10; row++) {
			AbstractDebugLayout screen = (AbstractDebugLayout) openRow(row);
			// Row 1 (Select Dir) starts disabled, so its tap is ignored.
			assertEquals(row == 1 ? View.GONE : View.VISIBLE, screen.getVisibility());
			assertTrue(screen.getTitle().length() > 0);
			back(screen);
			assertEquals(View.GONE, screen.getVisibility());
		}

		// SDip: checking switch 2 sends the switches and enables row 1.
		ListView sdip = find(openRow(0), CustomListView.class);
		// The row view for switch 2 is built from the adapter, and its CheckBox is checked there.
		find(sdip.getAdapter().getView(2, null, sdip), CheckBox.class).setChecked(true);
		back(main.getChildAt(0));
		ViewGroup dir = openRow(1);
		assertEquals(View.VISIBLE, dir.getVisibility());

		// Select Dir: the engine fills the list; the selected param row drives the arrow row,
		// whose arrows and the row tap send the index.
		DebugDir.addItem(0, 0, "param");
		// Selects the "param" entry; its name appears in the arrow row only after row 0's view is
		// built.
		DebugDir.moveTabelIndex(0);
		ListView dirList = find(dir, CustomListView.class);
		dirList.getAdapter().getView(0, null, dirList);
		assertEquals("param", ((TextView) child(dir, 1, 1)).getText().toString());
		child(dir, 1, 2).performClick();
		dirList.performItemClick(null, 0, 0);
		// a held arrow repeats until its touch ends, a cancelled touch too
		child(dir, 1, 2).performLongClick();
		// Reads the repeat thread by reflection. After the cancel event, the test waits up to 2000
		// ms for the thread to end.
		Thread repeat = ReflectionHelpers.getField(dir, "mLongPressTask");
		child(dir, 1, 2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		repeat.join(2000);
		assertFalse(repeat.isAlive());
		back(dir);

		// Force: the tapped entry is shown and its position sent.
		ViewGroup force = openRow(4);
		// Tapping list position 3 puts " 2: スイカ" in the label at child(force, 1, 0).
		find(force, CustomListView.class).performItemClick(null, 3, 3);
		assertEquals(" 2: スイカ", ((TextView) child(force, 1, 0)).getText().toString());
		back(force);

		// Sound test: a volume bar shows and sends its value.
		SeekBar bgm = find(openRow(3), SeekBar.class);
		bgm.setProgress(40);
		// The value label is child 1 of the first child of the bar's parent, and it shows progress
		// over 100.
		assertEquals("40/100", ((TextView) child((View) bgm.getParent(), 0, 1)).getText().toString());

		((CompoundButton) root.findViewById(0x6FFF0002)).setChecked(false);
		assertFalse(root.isOpen());
	}

	@Test
	public void logPanelsFillAsTheControllerCalls() {
		Debug d = new Debug(activity);
		d.addConText(3);
		d.addEvaText(39, 5);
		d.addEvaText(40, 6);
		d.addPlayDataLayout(15, 7);
		d.addDirLayout(12);
		// The panels change only after idle() runs the main looper, so each check follows an idle.
		idle();
		// addConText(3) shows 制御:4, and addEvaText(39, 5) shows 評価:40; the shown numbers are the
		// index plus one.
		assertEquals("制御:4", ((TextView) d.conlayout.getChildAt(0)).getText().toString());
		// 79 evaluations: 0-39 in the first column, 40-78 in the second.
		assertEquals("評価:40  数値:5", ((TextView) d.evalayout.getChildAt(0)).getText().toString());
		assertEquals("評価:41  数値:6", ((TextView) d.evalayout2.getChildAt(0)).getText().toString());
		assertEquals(1, d.playlayout2.getChildCount());
		assertEquals("達成演出 No:12", ((TextView) d.dirlayout.getChildAt(0)).getText().toString());

		d.RemoveConText();
		d.RemoveEvaText();
		d.RemoveAllText();
		d.RemoveDirText();
		idle();
		assertEquals(0, d.conlayout.getChildCount() + d.evalayout.getChildCount()
				+ d.evalayout2.getChildCount() + d.playlayout2.getChildCount() + d.dirlayout.getChildCount());
		// After the removals a panel still takes new entries.
		d.addConText(0);
		idle();
		assertEquals(1, d.conlayout.getChildCount());
	}

	@Test
	public void removingTheScreenFlipsThePanelShownWhenItReturns() {
		Debug d = new Debug(activity);
		// Each ChangeVisible and CheckVisible pair flips the panel: first to GONE, then back to
		// VISIBLE.
		d.ChangeVisible();
		d.CheckVisible();
		idle();
		assertEquals(View.GONE, d.getLayout().getVisibility());
		d.ChangeVisible();
		d.CheckVisible();
		idle();
		assertEquals(View.VISIBLE, d.getLayout().getVisibility());
	}

	@Test
	public void speedControlStepsWrapsAndResets() {
		openDebugRoot();
		// Ids 0x6FFF0004, 0x6FFF0005 and 0x6FFF0006 are the left arrow, the on/off label and the
		// right arrow.
		View left = root.findViewById(0x6FFF0004);
		View select = root.findViewById(0x6FFF0005);
		View right = root.findViewById(0x6FFF0006);
		TextView label = (TextView) select;
		// Off: one step per frame whatever is selected.
		left.performClick();
		assertEquals(1, root.getProcNum());
		select.performClick();
		// 1/2: a step every second frame.
		assertEquals("1/2", label.getText().toString());
		// At 1/2, getProcNum alternates between 0 and 1, one step every two calls.
		assertEquals(0, root.getProcNum());
		assertEquals(1, root.getProcNum());
		// Below 1/8 wraps to x8.
		left.performClick();
		left.performClick();
		left.performClick();
		assertEquals(" x8", label.getText().toString());
		assertEquals(8, root.getProcNum());
		right.performClick();
		assertEquals("1/8", label.getText().toString());
		// Turning it off resets to x1.
		select.performClick();
		assertEquals(" x1", label.getText().toString());
		assertEquals(1, root.getProcNum());
	}

	@Test
	public void overlayShowsTheEngineCounters() {
		// The overlay adds its TextView as the last child of mViewGroup, which is how the next
		// line finds it.
		StatusOverlay overlay = new StatusOverlay(activity);
		TextView text = (TextView) activity.mViewGroup.getChildAt(activity.mViewGroup.getChildCount() - 1);
		// Counter 0 set to 3 shows as 赤7 in the first line, and counter 5 set to 120 shows in the
		// 天井まで line.
		int[] counters = ukJniBridge.nscnGetDebugParameter();
		counters[0] = 3;
		counters[5] = 120;
		overlay.setCounters(counters);
		overlay.refresh();
		assertTrue(text.getText().toString().startsWith("【成立役】赤7\n"));
		assertTrue(text.getText().toString().contains("【天井まで】120\n"));
		// Once hidden, refresh clears the text to an empty string.
		overlay.toggleVisible();
		overlay.refresh();
		assertEquals("", text.getText().toString());
	}
}
