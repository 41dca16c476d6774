/*
 * An image button that, while enabled, turns a tap into a sound, a native title-news state update
 * and, half a second later, a view of the URL from TitleNews.getUrlStr(). ButtonEnable sets
 * isEnable and the disabled color filter, and onTouch checks isEnable before anything else. isLock
 * is true from a down until the matching up or cancel. A down must set downFlag before an up can
 * open the link, and a cancel clears it again.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

public class CustomButton extends ImageView implements View.OnClickListener, View.OnTouchListener {
	private int filterColor = 0x88000000;
	/**
	 * Color filter applied while the button is disabled: black at alpha 0x88, so about half
	 * transparent.
	 */
	private int enableColor = 0x88000000;
	public boolean isEnable = true;
	public boolean isOKButton = false;
	public boolean isLock = false;
	/**
	 * When true, ButtonEnable changes only isEnable and leaves whatever color filter is current.
	 */
	public boolean isNotChangeFilter = false;
	private boolean downFlag = false;

	/**
	 * Values for the native title-news state; this class passes only TITLE_NEWS_STATE_END to
	 * JniBridge.setTitleNewsState.
	 */
	private final int TITLE_NEWS_STATE_INIT = 0;
	private final int TITLE_NEWS_STATE_OK = 1;
	private final int TITLE_NEWS_STATE_END = 2;
	private final int TITLE_NEWS_STATE_ERROR = 3;

	private native void dispatchSoundPlay(int soundID);

	private void SoundPlayOKSE() {
		dispatchSoundPlay(8902);
	}

	@SuppressWarnings("deprecation")
	public CustomButton(Context context, Bitmap imgResource, boolean okbutton) {
		super(context);
		setImageBitmap(imgResource);
		setOnTouchListener(this);
		setOnClickListener(this);
		isOKButton = okbutton;
	}

	public void onClick(View v) {
		if (isEnable) {
		}
	}

	public void SetFilterColor(int color) {
		filterColor = color;
	}

	public void SetEnableColor(int color) {
		enableColor = color;
	}

	/**
	 * Disabling also clears isLock, so a press cut off by disabling does not leave the button
	 * marked as held.
	 */
	public void ButtonEnable(boolean f) {
		if (f == true) {
			if (isNotChangeFilter == false) {
				setColorFilter(null);
			}
			isEnable = true;
		} else {
			if (isNotChangeFilter == false) {
				setColorFilter(enableColor);
			}
			isEnable = false;
			isLock = false;
		}
	}

	/**
	 * Detaches the image and both listeners so the view no longer reacts to touches.
	 */
	public void Delete() {
		setImageDrawable(null);
		setOnTouchListener(null);
		setOnClickListener(null);
	}

	/**
	 * Clears any bitmap before loading the resource by id.
	 */
	public void SetImageResource(int id) {
		setImageBitmap(null);
		setImageResource(id);
	}

	@SuppressWarnings("deprecation")
	public void SetBackgroundImage(Bitmap bmp) {
		setImageDrawable(null);
		setImageBitmap(bmp);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the view's default handling instead of consuming it.
		if (!isEnable) {
			return false;
		}
		LOG.D("customButton: onTouch(): getHeight  ","" + v.getHeight());
		LOG.D("customButton: onTouch(): getWidth  ","" + v.getWidth());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isLock = true;
				downFlag = true;
				LOG.D("customButton: onTouch():ACTION_DOWN ","" + event.getAction());
				break;
			case MotionEvent.ACTION_MOVE:
				LOG.D("customButton: onTouch():ACTION_MOVE ","" + event.getAction());
				break;
			case MotionEvent.ACTION_UP:
				setColorFilter(null);
				isLock = false;
				LOG.D("customButton: onTouch():ACTION_UP ","" + event.getAction());
				if (downFlag) {
					SoundPlayOKSE();
					JniBridge.setTitleNewsState(TITLE_NEWS_STATE_END);

					// new Handler() binds to the looper of the thread running onTouch, the UI
					// thread, so the delayed task runs there 500 ms later.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							openUri(TitleNews.getUrlStr());
							JniBridge.setTitleNewsState(TITLE_NEWS_STATE_END);
						}
					}, 500);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				setColorFilter(null);
				isLock = false;
				// Clearing downFlag keeps a cancelled gesture from opening the link on a later up.
				downFlag = false;
				LOG.D("customButton: onTouch():ACTION_CANCEL ","" + event.getAction());
				break;
			default:
				break;
		}
		return true;
	}

	public void openUri(String str) {
		try {
			// Any failure, such as a null string, no activity able to view the URI or a null
			// smInstance, is logged and swallowed.
			Uri uri = Uri.parse(str);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			SlotMainActivity.smInstance.startActivity(intent);
		} catch (Exception e) {
			LOG.StackTrace(e);
		}
	}
}
