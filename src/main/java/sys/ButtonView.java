package sys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import e.GameScreen;

/**
 * Image button. A press tints the image with filterColor; the click clears the tint, tells the
 * game OK or cancel, then calls the listener. Disabled buttons do nothing.
 */
public class ButtonView extends ImageView implements View.OnClickListener, View.OnTouchListener {
	private int filterColor = 0x88000000;
	public boolean isEnable = true;
	public boolean isOKButton = false;
	public boolean isLock = false;
	protected ClickListener mClickLisener = null;

	public ButtonView(Context context, Bitmap bmp, boolean okbutton) {
		super(context);
		setImageBitmap(bmp);
		setOnTouchListener(this);
		setOnClickListener(this);
		isOKButton = okbutton;
	}

	public void SetClickEventListener(ClickListener listener) {
		mClickLisener = listener;
	}

	public void SetFilterColor(int color) {
		filterColor = color;
	}

	public void onClick(View v) {
		if (isEnable == false) {
			return;
		}
		setColorFilter(null);
		isLock = false;
		if (mClickLisener != null) {
			if (isOKButton) {
				GameScreen.instance.okButton();
			} else {
				GameScreen.instance.cancelButton();
			}
			mClickLisener.ClickEvent(v);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		if (isEnable == false) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isLock = true;
				setColorFilter(filterColor);
				break;
			case MotionEvent.ACTION_CANCEL:
				isLock = false;
				setColorFilter(null);
				break;
			default:
				break;
		}
		// Not consumed, so the click still fires on release.
		return false;
	}
}
