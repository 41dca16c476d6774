package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tellenix.ue0254.SlotMainActivity;

import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: settlement and its result dialog. */
@RunWith(RobolectricTestRunner.class)
public class SeisanTest {
	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void resultDialogButtonHandsOverToTheHomeApp() throws Exception {
		final GameScreen gs = Host.started();
		gs.sendSeisan();
		assertEquals(2000, gs.netWorkId);
		// The answer leads, a second later, to the result with the setting of the engine.
		Host.until(() -> gs.calcResultDialog != null && gs.calcResultDialog.enabled);
		assertEquals("今回の設定は 「 1 」 でした", Host.text(gs.calcResultDialog));
		Host.press(gs.calcResultDialog, 0);
		assertTrue(gs.calcResultDialog.enabled); // closes one second after the press
		Host.idle(1000);
		assertFalse(gs.calcResultDialog.enabled);
		// The portal is not installed here: the controller asks whether to download it.
		AlertDialog ask = Host.alert();
		assertEquals("ホームアプリがインストールされていません。\nダウンロードしますか？", Host.message(ask));
		Host.press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(uk_SystemModule.getInstance().paused);
	}

	@Test
	public void backKeyOnTheResultHandsOverOnce() throws Exception {
		final GameScreen gs = Host.started();
		gs.sendSeisan();
		Host.until(() -> gs.calcResultDialog != null && gs.calcResultDialog.enabled);
		// one press of the back key: down, then up
		gs.calcResultDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gs.calcResultDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.idle(1000);
		assertEquals(1, ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof AlertDialog && Host.message((AlertDialog) d).startsWith("ホームアプリ")).count());
	}

	@Test
	public void achievementInTheAnswerPopsUp() throws Exception {
		System.setProperty("standin.medals", "100"); // the user reaches the first medal goal
		final GameScreen gs = Host.started();
		System.clearProperty("standin.medals");
		gs.dataLayout = SlotMainActivity.smInstance.mViewGroup; // the game layout is up
		gs.sendSeisan();
		final TextView text = (TextView) gs.popView.getLayout().getChildAt(1);
		Host.until(() -> "累計100枚達成".equals(text.getText().toString()));
	}

	@Test
	public void maxGameNoticeSettles() throws Exception {
		GameScreen gs = Host.started();
		uk_SystemController.MaxGameCount();
		Host.idle(0);
		assertEquals("最大ゲーム数に達しました。精算します。", Host.text(gs.seisanDialog));
		Host.press(gs.seisanDialog, 0);
		assertFalse(gs.seisanDialog.enabled);
		assertEquals(2000, gs.netWorkId);
	}
}
