/*
 * Tests the widgets that the engine drives: scroll lists and dialogs addressed by a long id, the
 * menu buttons, and touch buttons. setUp prepares a bare activity with EngineHost.start, and each
 * engine call is followed by idle() because its effect shows only after the main looper runs.
 * Images are checked by the resource id a drawable was created from, and touches go straight to a
 * view without needing a window.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static util.EngineHost.idle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tellenix.ue0254.R;
import com.tellenix.ue0254.SlotMainActivity;

import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 18: the widgets that only the engine creates or calls, called in as the engine would. */
@RunWith(RobolectricTestRunner.class)
public class EngineWidgetsTest {
	private SlotMainActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = EngineHost.start();
	}

	/**
	 * Returns the drawable resource id that Robolectric records for the view's current image, so
	 * it can be compared with R.drawable constants.
	 */
	private static int image(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Both event times are 0 and no meta state is set; the coordinates are relative to the view.
	 */
	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void engineBuildsShowsAndDisposesItsWidgets() {
		// Add-on list.
		new AddonDraw(7L);
		AbstractScrollView.callCreate(7L, 320, 480, 0, 0, 0, 0);
		AddonDraw.callAddItem(7L, R.drawable.btn_data, R.drawable.btn_howto, R.drawable.btn_reslt, R.drawable.btn_save);
		idle();
		// A newly created list stays hidden until callSetVisible is made for the same id.
		assertFalse(AbstractScrollView.callGetVisible(7L));
		AbstractScrollView.callSetVisible(7L, true);
		idle();
		assertTrue(AbstractScrollView.callGetVisible(7L));
		ListView list = (ListView) activity.findViewById(R.id.addon_list);
		// The four drawables form a single row: the first becomes the icon and the fourth the
		// arrow.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(R.drawable.btn_data, image((ImageView) row.findViewById(R.id.addon_icon)));
		assertEquals(R.drawable.btn_save, image((ImageView) row.findViewById(R.id.addon_arrow)));
		// A doc image at most twice as wide as tall gets 40 more reference units, all scaled.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The scale is the smaller of width/320 and height/480; for example, a 640x960 display
		// gives 2, so the doc height is 240.
		float scale = Math.min(dm.widthPixels / 320f, dm.heightPixels / 480f);
		assertEquals((int) (120 * scale), row.findViewById(R.id.addon_doc).getLayoutParams().height);
		list.performItemClick(row, 0, 0);
		// Disposing id 7 removes addon_list from the activity.
		AbstractScrollView.callDispose(7L);
		idle();
		assertNull(activity.findViewById(R.id.addon_list));

		// Engine dialog: the pressed button is reported, then the dialog closes.
		new Dialog(3L).show("タイトル", "本文", "はい", "いいえ", false);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("本文", shadowOf(dialog).getMessage().toString());
		// Pressing the positive button reports it and then closes the dialog once the looper runs.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());

		// OK, Close and Auto buttons: pressed image while held, click on release.
		OkButton ok = new OkButton(activity);
		// While held, the OK button shows common_button_ok_0; on release, even at another point,
		// it shows common_button_ok again.
		touch(ok, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(R.drawable.common_button_ok_0, image(ok));
		touch(ok, MotionEvent.ACTION_UP, 20, 20);
		assertEquals(R.drawable.common_button_ok, image(ok));
		CloseButton close = new CloseButton(activity);
		touch(close, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.btn_close_on, image(close));
		touch(close, MotionEvent.ACTION_UP, 6, 6);
		assertEquals(R.drawable.btn_close, image(close));
		AutoTouchButton auto = new AutoTouchButton(activity);
		// The auto button starts on btn_auto_off, shows btn_auto_off_on while held and returns to
		// btn_auto_off on release.
		assertEquals(R.drawable.btn_auto_off, image(auto));
		touch(auto, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.btn_auto_off_on, image(auto));
		touch(auto, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(R.drawable.btn_auto_off, image(auto));
	}

	@Test
	public void engineShowsTheMenuButtons() {
		// The module must be started on the activity before DispMenuBtn adds the buttons, and the
		// data button sits fourth from the end of mViewGroup's children.
		uk_SystemModule.getInstance().start(activity);
		uk_SystemController.DispMenuBtn();
		idle();
		csJniCustomBtn data = (csJniCustomBtn) activity.mViewGroup.getChildAt(activity.mViewGroup.getChildCount() - 4);
		assertEquals(R.drawable.btn_data, image(data));
		touch(data, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(R.drawable.btn_data_ov, image(data));
		touch(data, MotionEvent.ACTION_UP, 30, 30);
		assertEquals(R.drawable.btn_data, image(data));
		// Hiding makes the menu buttons INVISIBLE rather than GONE.
		uk_SystemController.SetVisibleMenuBtn(false);
		idle();
		assertEquals(View.INVISIBLE, data.getVisibility());
	}

	@Test
	public void engineDialogBackKeyCancelsAndUnknownListIdsAnswerEmpty() {
		new Dialog(4L).show("t", "m", "OK", null, true);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null negative label leaves that button GONE, and cancel() closes the dialog as the
		// back key would.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.cancel();
		idle();
		assertFalse(dialog.isShowing());

		// Id 99 was never created: it reads as hidden with height 0, and setting it visible does
		// not throw.
		assertFalse(AbstractScrollView.callGetVisible(99L));
		assertEquals(0, AbstractScrollView.callGetHeight(99L));
		AbstractScrollView.callSetVisible(99L, true);
	}
}
