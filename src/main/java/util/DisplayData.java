package util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * Scale and centring offsets of the 320x480 reference screen on the display, with the same aspect
 * test as AddonDraw: displays below 1.5 scale by height and are centred horizontally, others scale
 * by width and are centred vertically.
 */
public class DisplayData {
	private Activity mActivity;
	private float mScale;
	private float mOffsetX;
	private float mOffsetY;

	public DisplayData(Activity activity) {
		mActivity = activity;
		update();
	}

	public DisplayData update() {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		if ((double) h / w < 1.5D) {
			mScale = h / 480.0F;
			mOffsetX = (w - 320.0F * mScale) / 2.0F;
			mOffsetY = 0.0F;
		} else {
			mScale = w / 320.0F;
			mOffsetX = 0.0F;
			mOffsetY = (h - 480.0F * mScale) / 2.0F;
		}
		return this;
	}

	public float getScale() {
		return mScale;
	}

	public RelativeLayout.LayoutParams createLayoutParam(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * mScale), (int) (height * mScale));
		params.setMargins((int) (marginLeft * mScale + mOffsetX), (int) (marginTop * mScale + mOffsetY),
				(int) (marginRight * mScale + mOffsetX), (int) (marginBottom * mScale + mOffsetY));
		return params;
	}
}
