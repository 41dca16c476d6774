/*
 * Callers reset the dialog, set the message, the buttons and each button's layout, then call
 * showDialog. dismiss clears enabled, and release dismisses, resets and empties the layout. Each
 * button slot holds at most one ButtonView, which is replaced when that slot is set again.
 */
package sys;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import app.image.MenuButtonSet;
import e.GameScreen;
import util.CustomText;

/**
 * The game's message dialog: a text and up to three image buttons. The button kind picks the
 * image res/drawable/dlg_btn_<kind>.png. enabled is true from showDialog until dismiss.
 */
public class GameDialog extends Dialog {
	private Activity mActivity;
	private RelativeLayout mLayout;
	private CustomText mMessage;
	/**
	 * Slots 0 to 2 belong to the first, second and third setters; an unused slot is null.
	 */
	private ButtonView[] mButtons = new ButtonView[3];
	public boolean enabled = false;
	private boolean isCanceled = false;
	private boolean isReplayConfirmed = false;

	public GameDialog(Activity activity, int theme) {
		super(activity, theme);
		mActivity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mLayout = new RelativeLayout(activity);
		mLayout.setBackgroundColor(0xE0000000);
		mMessage = new CustomText(activity, 3, 0);
		// Message area of 560x120 at 40,20 inside the 640x240 content layout.
		mLayout.addView(mMessage, GameScreen.instance.buildLayoutParams(560, 120, 40, 20, 0, 0, true));
		setContentView(mLayout, GameScreen.instance.buildLayoutParams(640, 240, 0, 0, 0, 0, true));
	}

	/**
	 * Takes the buttons and listeners off, so the dialog can be filled again.
	 */
	public void reset() {
		// Each filled slot is detached from the layout and nulled, so reset works whichever slots
		// were used.
		for (int i = 0; i < mButtons.length; i++) {
			if (mButtons[i] != null) {
				mLayout.removeView(mButtons[i]);
				mButtons[i] = null;
			}
		}
		mMessage.setText("");
		setOnCancelListener(null);
		setOnKeyListener(null);
		isCanceled = false;
		isReplayConfirmed = false;
	}

	public void setMessageText(String text) {
		mMessage.setText(text);
	}

	/**
	 * Any earlier button in this slot is removed first, so the layout never holds two buttons for
	 * one slot.
	 */
	private void setButton(int index, int kind, ClickListener listener) {
		if (mButtons[index] != null) {
			mLayout.removeView(mButtons[index]);
		}
		// okbutton is true, so every dialog button reports OK to the game through ButtonView
		// before its listener runs.
		mButtons[index] = new ButtonView(mActivity, MenuButtonSet.loadBitmap(
				GameDialog.class.getClassLoader().getResource("res/drawable/dlg_btn_" + kind + ".png")), true);
		mButtons[index].SetClickEventListener(listener);
		mLayout.addView(mButtons[index]);
	}

	public void setFirstButton(int kind, ClickListener listener) {
		setButton(0, kind, listener);
	}

	public void setSecondButton(int kind, ClickListener listener) {
		setButton(1, kind, listener);
	}

	public void setThirdButton(int kind, ClickListener listener) {
		setButton(2, kind, listener);
	}

	/**
	 * Call only after setFirstButton, since this sets the layout on the ButtonView stored in slot
	 * 0.
	 */
	public void setFirstButtonLayout(RelativeLayout.LayoutParams params) {
		mButtons[0].setLayoutParams(params);
	}

	public void setSecondButtonLayout(RelativeLayout.LayoutParams params) {
		mButtons[1].setLayoutParams(params);
	}

	public void setThirdButtonLayout(RelativeLayout.LayoutParams params) {
		mButtons[2].setLayoutParams(params);
	}

	public void showDialog() {
		enabled = true;
		show();
	}

	/**
	 * Overridden so that every path that closes the dialog, release included, clears enabled.
	 */
	@Override
	public void dismiss() {
		enabled = false;
		super.dismiss();
	}

	public void markCanceled(boolean canceled) {
		isCanceled = canceled;
	}

	public void setReplayConfirmed(boolean confirmed) {
		isReplayConfirmed = confirmed;
	}

	/**
	 * dismiss runs first, so enabled is false before the buttons and message are cleared.
	 * removeAllViews also detaches the message view from the layout.
	 */
	public void release() {
		dismiss();
		reset();
		mLayout.removeAllViews();
	}
}
